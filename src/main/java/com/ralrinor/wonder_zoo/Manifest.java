package com.ralrinor.wonder_zoo;

/**
 * Wrapper class for Manifest constants.
 */
public final class Manifest {
    /**
     * Holds the permission name for receiving C2D messages as a constant.
     */
    public static final class permission {
        /**
         * Permission identifier for receiving C2D messages.
         */
        public static final String C2D_MESSAGE = "com.androidexample.gcm.permission.C2D_MESSAGE";
    };
};
