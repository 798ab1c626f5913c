// Stand-in for the Google Drive client's DriveScopes (the scope names the app asks for).
package com.google.api.services.drive;

public class DriveScopes {
    public static final String DRIVE_FILE = "https://www.googleapis.com/auth/drive.file";
}
