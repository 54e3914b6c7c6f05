// Replacement for EasyNDK's bridge between the C++ game and Java: the C++ game is missing here,
// so its calls come in through RecieveCppMessage and its messages go out to the log.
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
