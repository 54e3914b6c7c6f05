// Replacement for EasyNDK's bridge to the C++ game, which is missing here: its calls come in
// through RecieveCppMessage, and messages to it go to the log.
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {

    private static Object receiver;

    public static void SetNDKReciever(Object callReceiver) {
        receiver = callReceiver;
    }

    /** What the C++ game calls: runs the receiver's public method of that name with the parameters. */
    public static void RecieveCppMessage(String methodName, JSONObject parameters) throws ReflectiveOperationException {
        receiver.getClass().getMethod(methodName, JSONObject.class).invoke(receiver, parameters);
    }

    /** Hands a message to the C++ game. */
    public static void SendMessageWithParameters(String methodName, JSONObject parameters) {
        Log.i("AndroidNDKHelper", methodName + " " + parameters);
    }
}
