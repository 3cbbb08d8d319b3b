/*
 * Receives incoming SMS broadcasts for RegistActivity. It rebuilds each message from its raw PDUs
 * and concatenates the senders and bodies of all parts into local buffers. Each sender is logged
 * under the activity's tag, and a separate line is logged when a part comes from one fixed sender
 * number. The message body is not written to the log.
 */
package com.ixvevex.paochao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

class SmsReceiver extends BroadcastReceiver {
    final RegistActivity activity;

    SmsReceiver(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions delivered to this receiver are ignored.
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            StringBuffer addresses = new StringBuffer();
            StringBuffer bodies = new StringBuffer();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The pdus extra holds one byte array per received part; a long message arrives as
                // several parts.
                Object[] smsObject = (Object[]) bundle.get("pdus");
                SmsMessage[] msgs = new SmsMessage[smsObject.length];
                for (int i = 0; i < smsObject.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) smsObject[i]);
                }
                int length = msgs.length;
                // Parts are appended in arrival order, so a multipart body is rebuilt in sequence.
                for (int i = 0; i < length; i++) {
                    SmsMessage curMsg = msgs[i];
                    addresses.append(curMsg.getDisplayOriginatingAddress());
                    bodies.append(curMsg.getDisplayMessageBody());
                    Log.d(this.activity.tag, "onReceive --message.getDisplayOriginatingAddress() = " + curMsg.getDisplayOriginatingAddress());
                    // The comparison is exact, so a sender shown with a different prefix or format
                    // does not match.
                    if (curMsg.getDisplayOriginatingAddress().equals("10690000000000")) {
                        // The verification code itself is kept out of the log.
                        Log.d(this.activity.tag, "onReceive verification message received");
                    }
                }
            }
        }
    }
}
