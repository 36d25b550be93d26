package me.FenviZo.monitors;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import me.FenviZo.servermonitor.ServerMonitor;

import org.bukkit.ChatColor;

public class Backups {
    public ServerMonitor plugin = ServerMonitor.instance;

    /**
     * Reports the newest entry in the backups folder by modification time, with its name.
     */
    public String lastBackupDate() {
        File dir = new File(plugin.config.backupsfolderns);
        File[] files = dir.listFiles();
        // An empty or missing folder returns a red message instead of a date.
        if (files == null || files.length == 0) {
            return ChatColor.RED+"No files found";
        }
        // Newest file first
        Arrays.sort( files, new Comparator<File>() {
            public int compare(File o1, File o2) {
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
        // Date's default text form is used, in the server's local time zone.
        Date d = new Date(files[0].lastModified());
        return ""+d+"("+files[0].getName()+")";
    }

    public Integer amountOfBackups() {
        File dir = new File(plugin.config.backupsfolderns);
        File[] files = dir.listFiles();
        // Counts files and subfolders alike; entries are not filtered by type. A missing folder has none.
        return files == null ? 0 : files.length;
    }

    /**
     * Sums file sizes in bytes through every nested folder. Folders themselves, and a missing or
     * unreadable one, add nothing.
     */
    public static long backupsSize(File backFold) {
        long length = 0;
        File[] files = backFold.listFiles();
        if (files == null)
            return length;

        for(File file : files) {
            if(file.isFile())
                length += file.length();
            else
                length += backupsSize(file);
        }
        return length;
    }
}
