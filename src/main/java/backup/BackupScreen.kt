/*
 * Renders the backup settings screen as one column of sections: a Google Drive login card, details
 * of the latest Drive backup, a daily auto-backup switch and local backup and restore entries.
 * State flows one way: the screen collects BackupViewModel's stateFlow and redraws from it, while
 * nearly every user action is handed back to the caller through the callback parameters. The
 * exceptions are the premium check started on entry and the auto-backup switch, which talk to the
 * view model directly. Byte sizes of a backup are turned into text by the private Long extension
 * at the end.
 */
package backup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.backup.BackupViewModel
import com.google.api.services.drive.model.File
import app.commonui.view.BaseScreen
import app.commonui.view.EvleniaButton
import commonui.BuckistOutlineButton
import app.commonui.view.HeaderText
import app.logging.formatMillis
import app.res.Drawables
import resources.StringRes
import settings.premiumBadge
import settings.settingItem
import app.res.Dimens

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackupScreen(
    viewModel: BackupViewModel,
    onNavigateBack: () -> Unit,
    onLoginClicked: () -> Unit,
    onBackupNow: () -> Unit,
    onBackupFileSelected: (file: File) -> Unit,
    onBackupLocal: () -> Unit,
    onRestoreLocal: () -> Unit,
    onShowPremiumDialog: () -> Unit,
) {
    // Remembered so the same host survives recomposition, and passed into BaseScreen so that
    // screen can show snackbars through it.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Each new value emitted by stateFlow triggers recomposition, so every branch below always
    // reflects the latest view model state.
    val uiState by viewModel.stateFlow.collectAsState()

    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition. The result, uiState.isPremium, drives both the premium badge and the switch
    // gating further down.
    LaunchedEffect(Unit) {
        viewModel.checkPremium(context)
    }

    BaseScreen(
        snackbarHostState = snackbarHostState,
        topBarContent = {
            TopAppBar(
                modifier = Modifier.shadow(Dimens.getBaseSpacing().dp),
                title = { 
                    Text(
                        stringResource(StringRes.driveBackupHeader),
                        style = MaterialTheme.typography.titleLarge,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Google Login Card
            Card(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
            ) {
                // Chooses between the logged-in card, with a backup action, and the login prompt,
                // based only on whether the Drive service is ready.
                if (uiState.isDriveServiceReady) {
                    Text(
                        text = stringResource(StringRes.loggedInMessage),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                        textAlign = TextAlign.Center
                    )

                    // The fixed 16dp spacers on both sides give equal margins, while weight(1f)
                    // lets the button take all remaining width between them.
                    Row(modifier = Modifier.padding(vertical = 16.dp)) {
                        Spacer(modifier = Modifier.width(16.dp))

                        EvleniaButton(
                            text = stringResource(StringRes.backupNow),
                            modifier = Modifier.weight(1f),
                            onClick = onBackupNow
                        )

                        Spacer(modifier = Modifier.width(16.dp))
                    }
                } else {
                    // Shown while the Drive service is not ready. The login button below then
                    // forwards to onLoginClicked.
                    Text(
                        text = stringResource(StringRes.loginMessage),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(16.dp),
                        textAlign = TextAlign.Center
                    )
                    EvleniaButton(
                        text = stringResource(StringRes.login),
                        modifier = Modifier
                            .widthIn(min = 200.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 16.dp),
                        onClick = onLoginClicked
                    )
                }
            }

            // Backup to Google Drive Section
            HeaderText(
                text = stringResource(StringRes.driveBackupHeader),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 12.dp)
                    .padding(horizontal = 16.dp)
            )

            // The bar only signals progress. No button on this screen is disabled while a backup
            // is being created.
            if (uiState.isCreatingBackup) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp)
                )
            }

            // Copying the file into a local val allows the smart cast to non-null in the else
            // branch. The restore lambda also keeps this exact snapshot, so it restores the file
            // that was on screen when it was drawn.
            val lastBackup = uiState.file
            if (lastBackup == null) {
                Text(
                    text = stringResource(StringRes.noBackupFound),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center
                )
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label resource is formatted with an empty argument. The actual date is
                    // drawn by the next Text, so it can have its own bold weight.
                    Text(
                        text = stringResource(StringRes.lastBackupLabel, ""),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // createdTime is a Drive DateTime whose value is milliseconds since the epoch.
                    // It is formatted with a month, day, year and 24-hour clock pattern, giving
                    // text like "Mar 05, 2024 14:30".
                    Text(
                        text = lastBackup.createdTime.value.formatMillis("MMM dd, yyyy HH:mm"),
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.Bold
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(StringRes.backupSizeLabel, ""),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // Uses the private size formatter below, so a 2,500,000-byte backup shows in
                    // megabytes rather than kilobytes.
                    Text(
                        text = lastBackup.size.formatFileSize(),
                        fontWeight = FontWeight.Bold
                    )
                }
                // Restoring is not done here. The chosen file is passed to onBackupFileSelected,
                // and the caller decides how to restore it.
                BuckistOutlineButton(
                    text = stringResource(StringRes.restoreBackup),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                        .padding(horizontal = 16.dp),
                    onClick = {
                        onBackupFileSelected(lastBackup)
                    }
                )
            }

            // Premium Features Section
            HeaderText(
                text = stringResource(StringRes.autoBackupHeader),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
                    .padding(horizontal = 16.dp)
            )

            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = stringResource(StringRes.autoBackupLabel))

                // Non-premium users see the badge next to the label. Premium users see only the
                // label.
                if (!uiState.isPremium) {
                    Spacer(modifier = Modifier.width(4.dp))
                    premiumBadge()
                }

                Spacer(modifier = Modifier.weight(1f))

                // The checked state comes only from uiState.autoBackupDaily. When a non-premium
                // user taps, only the premium dialog opens, no state changes, and the switch stays
                // where it was.
                Switch(
                    checked = uiState.autoBackupDaily,
                    onCheckedChange = { enabled ->
                        if (uiState.isPremium) {
                            // For premium users the new value goes to the view model. The switch
                            // moves only once the updated state is collected again.
                            viewModel.setAutoBackupDaily(enabled)
                        } else {
                            onShowPremiumDialog()
                        }
                    }
                )
            }

            // Manual Backup/Restore
            HeaderText(
                text = stringResource(StringRes.localBackupHeader),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp, bottom = 8.dp)
                    .padding(horizontal = 16.dp)
            )
            // The local entries are always enabled and do not depend on the Drive login or premium
            // state. Each one only forwards to its callback.
            settingItem(
                icon = Drawables.icBackup,
                title = stringResource(StringRes.backupLocal),
                enabled = true,
                onClick = onBackupLocal,
            )
            settingItem(
                icon = Drawables.icRestore,
                title = stringResource(StringRes.restoreLocal),
                enabled = true,
                onClick = onRestoreLocal,
            )
        }
    }
}

// Divides by 1000 for kilobytes, then by 1024 for each larger unit.
private fun Long.formatFileSize(): String {
    // Float division keeps fractions. For example, 500 bytes gives 0.5, and 0 bytes gives 0.0,
    // which is shown as "0.0 KB".
    val kilobytes = this / 1000f
    // Example: 2,500,000 bytes gives 2500.0 kilobytes, which divided by 1024 is about 2.44
    // megabytes.
    val megabytes = kilobytes / 1024f
    // The branches are checked from smallest unit up, so the first unit whose value is under 1024
    // is used. In the example above, 2500.0 KB fails the first test and about 2.44 MB passes the
    // second. No rounding is applied, so the text carries every digit that Float's string form
    // produces.
    return when {
        kilobytes < 1024f -> "$kilobytes KB"
        megabytes < 1024f -> "$megabytes MB"
        else -> "${megabytes / 1024f} GB"
    }
}
