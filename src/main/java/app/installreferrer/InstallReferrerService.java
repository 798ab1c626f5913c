/*
 * Fetches install-referrer data as a Bundle through a binder interface. asInterface returns an
 * in-process implementation when one is registered under the descriptor, and otherwise builds a
 * proxy that marshals the call by hand. The proxy writes the token and an optional bundle,
 * performs transaction 1 and rethrows any remote exception. It then reads an optional Bundle
 * result.
 */
package app.installreferrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {

    Bundle getInstallReferrer(final Bundle bundle) throws RemoteException;

    abstract class InstallReferrerStub extends Binder implements InstallReferrerService {

        public static InstallReferrerService asInterface(final IBinder binder) {

            if (binder == null) {
                return null;
            }
            final IInterface local = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (local != null && local instanceof InstallReferrerService) {
                return (InstallReferrerService) local;
            }
            return new InstallReferrerProxy(binder);
        }

        private static class InstallReferrerProxy implements InstallReferrerService {

            private IBinder remote;

            InstallReferrerProxy(final IBinder remote) {
                super();
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle getInstallReferrer(final Bundle bundle) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // A leading int flag of 1 or 0 tells the receiver whether a bundle follows,
                    // which lets a null argument be sent.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(1, data, reply, 0);
                    // readException throws here if the remote side reported an exception, so the
                    // result flag is read only after a successful call.
                    reply.readException();
                    final int hasResult = reply.readInt();
                    // A flag of 0 means the service sent back no bundle, so the caller gets null
                    // instead of a parse of empty data.
                    if (hasResult == 0) {
                        return null;
                    }
                    return (Bundle) Bundle.CREATOR.createFromParcel(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
