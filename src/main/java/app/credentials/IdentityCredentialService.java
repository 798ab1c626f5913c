/*
 * Declares the binder interface a client uses to request a credential. asInterface returns an
 * in-process implementation when the binder offers one under the descriptor, and otherwise wraps
 * the binder in a proxy. The proxy's getCredential writes the interface token, the callbacks
 * object and the request into a parcel and sends transaction 1. The result comes back later
 * through the callbacks, not as a return value.
 */
package app.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.internal.identity_credentials.zza;
import com.google.android.gms.internal.identity_credentials.zzb;
import com.google.android.gms.internal.identity_credentials.zzc;

public interface IdentityCredentialService extends IInterface {

    void getCredential(final IdentityCredentialCallbacks callbacks, final GetCredentialRequest request);

    abstract class ServiceStub extends zzb implements IdentityCredentialService {

        public static IdentityCredentialService asInterface(final IBinder binder) {

            if (binder == null) {
                return null;
            }
            // queryLocalInterface yields an object only when the binder is local to this process
            // and registered under this descriptor; otherwise the proxy below is built.
            final IInterface local = binder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            if (local instanceof IdentityCredentialService) {
                return (IdentityCredentialService) local;
            }
            return new ServiceProxy(binder);
        }

        protected ServiceStub() {
            super(null);
        }

        public static class ServiceProxy extends zza implements IdentityCredentialService {

            ServiceProxy(final IBinder binder) {
                super(binder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            @Override
            public void getCredential(final IdentityCredentialCallbacks callbacks, final GetCredentialRequest request) {

                final Parcel data = this.obtainAndWriteInterfaceToken();
                // The callbacks are written before the request, and the receiving side must read
                // them back in that same order.
                zzc.zzc(data, callbacks);
                zzc.zzb(data, request);
                this.transactAndReadExceptionReturnVoid(1, data);
            }
        }
    }
}
