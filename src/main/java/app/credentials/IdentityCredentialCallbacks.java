/*
 * Defines the callbacks through which results of identity-credential operations arrive over
 * binder. Each operation has one callback, which receives a Status plus a response or pending
 * handle for that operation. The nested stub takes incoming transactions and picks the callback
 * from the transaction code. It then reads the status and the payload from the parcel, calls
 * enforceNoDataAvail, and invokes the matching method.
 */
package app.credentials;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.internal.identity_credentials.zzb;
import com.google.android.gms.internal.identity_credentials.zzc;

public interface IdentityCredentialCallbacks extends IInterface {

    void onClearRegistry(final Status status, final ClearRegistryResponse response);

    void onGetCredential(final Status status, final PendingGetCredentialHandle handle);

    void onImportCredentials(final Status status, final PendingImportCredentialsHandle handle);

    void onRegisterExport(final Status status, final RegisterExportResponse response);

    void onRegistration(final Status status, final RegistrationResponse response);

    /**
     * Subclasses supply the five callback bodies; the constructor hands zzb the descriptor string
     * for the callbacks interface.
     */
    abstract class CallbacksStub extends zzb implements IdentityCredentialCallbacks {

        public CallbacksStub() {
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        @Override
        protected boolean dispatchTransaction(final int code, final Parcel parcel, final Parcel reply, final int flags) {

            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                return false;
                            }
                            // In every branch the Status is read first and the payload second,
                            // because parcel reads are sequential and must follow the order in
                            // which the sender wrote the values.
                            Status status = (Status) zzc.zza(parcel, Status.CREATOR);
                            RegisterExportResponse response = (RegisterExportResponse) zzc.zza(parcel, RegisterExportResponse.CREATOR);
                            // This call comes after both reads and before the callback, so the
                            // parcel is checked only once every expected value has been consumed.
                            enforceNoDataAvail(parcel);
                            onRegisterExport(status, response);
                        } else {
                            Status status = (Status) zzc.zza(parcel, Status.CREATOR);
                            PendingImportCredentialsHandle handle = (PendingImportCredentialsHandle) zzc.zza(parcel, PendingImportCredentialsHandle.CREATOR);
                            enforceNoDataAvail(parcel);
                            onImportCredentials(status, handle);
                        }
                    } else {
                        Status status = (Status) zzc.zza(parcel, Status.CREATOR);
                        ClearRegistryResponse response = (ClearRegistryResponse) zzc.zza(parcel, ClearRegistryResponse.CREATOR);
                        enforceNoDataAvail(parcel);
                        onClearRegistry(status, response);
                    }
                } else {
                    Status status = (Status) zzc.zza(parcel, Status.CREATOR);
                    RegistrationResponse response = (RegistrationResponse) zzc.zza(parcel, RegistrationResponse.CREATOR);
                    enforceNoDataAvail(parcel);
                    onRegistration(status, response);
                }
            } else {
                Status status = (Status) zzc.zza(parcel, Status.CREATOR);
                PendingGetCredentialHandle handle = (PendingGetCredentialHandle) zzc.zza(parcel, PendingGetCredentialHandle.CREATOR);
                enforceNoDataAvail(parcel);
                onGetCredential(status, handle);
            }
            return true;
        }
    }
}
