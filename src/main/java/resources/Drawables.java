package resources;

/**
 * The drawable resources of the backup screen's local backup rows.
 */
public abstract class Drawables {

    public static final int icBackup = R.drawable.ic_backup;
    public static final int icRestore = R.drawable.ic_restore;
}
