package com.quatetix.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the AIDL interface IPicInterface (its .aidl is missing): the bound service hands
 * back a text, the member number. Only the in-process binder is used.
 */
public interface IPicInterface extends IInterface {

    String getContent();

    abstract class Stub extends Binder implements IPicInterface {
        private static final String DESCRIPTOR = "com.quatetix.system.IPicInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPicInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IPicInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
