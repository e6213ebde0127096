/*
 * Persists the two report containers as Java-serialized objects in the app's private files
 * directory, one file for the diagnostic report and one for the connection report. Reads return
 * null when a file is missing or unreadable, which callers treat as a cue to start a new
 * container; writes replace the whole file; deletes remove it after the server accepts an upload.
 * The read and write methods are static synchronized, so they share the class lock and a read
 * never overlaps a write in this process, while the delete methods do not take the lock.
 */
package com.briletia.android.connection;

import android.content.Context;
import android.util.Log;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.message.ContainerMessageWrapper;
import com.evdeza.message.Message2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class DtoStorage
{
    private static String tag = DtoStorage.class.getSimpleName();

    private DtoStorage()
    {
    }

    public synchronized static ContainerMessageWrapper readSingTelDto(Context context)
    {
        ContainerMessageWrapper
                container = null;

        try
        {
            // The file sits directly under getFilesDir, so it is private to the app.
            String location = new StringBuilder(context.getFilesDir().getAbsolutePath())
                    .append(File.separator)
                    .append("KtSingTelDTO.txt")
                    .toString();

            File file = new File(location);
            // try-with-resources closes both streams even when readObject or the cast throws.
            try (FileInputStream fileIn = new FileInputStream(file); ObjectInputStream objectIn = new ObjectInputStream(fileIn)) {
                container = (ContainerMessageWrapper) objectIn.readObject();
            }

            String msg;
            msg=tag;
            LogUtil.logStep();
            // If the file held a null object, toString throws here and is caught, and container is
            // still null, so the result is unchanged.
            msg="Read Object content = " + container.toString();
            LogUtil.logStep();
        }
        catch (Exception e)
        {
            // A missing file, an incompatible serialized class or an object of another type all
            // end here, and null is returned.
            Log.d(tag,"exception...."+e);
        }
        return container;
    }

    public synchronized static void writeSingTelDto(Context context, ContainerMessageWrapper dto)
    {
        try
        {
            String location = new StringBuilder(context.getFilesDir().getAbsolutePath())
                    .append(File.separator)
                    .append("KtSingTelDTO.txt")
                    .toString();

            File file = new File(location);

            if (!file.exists())
            {
                file.createNewFile();
            }

            String msg = null;

            // dto and its child list must be non-null; otherwise the exception is caught and
            // nothing is written.
            ArrayList<Message2> children = dto.getChildren();
            for (Message2 c : children)
            {
                msg = tag;
                msg = "Write name :::: " + c.getName();
                LogUtil.logStep();
            }

            msg = "Write Object content = " + dto.toString();
            LogUtil.logStep();

            // A new FileOutputStream truncates the file, so the stored container is replaced, not
            // appended to. Exceptions in this method are caught and ignored, so callers cannot
            // tell whether the save succeeded.
            ObjectOutputStream objectOut = new ObjectOutputStream(new FileOutputStream(file));
            objectOut.writeObject(dto);
            objectOut.flush();
            objectOut.close();

            msg = tag;
            LogUtil.logStep();
        }
        catch (Exception e)
        {
        }
    }


    /**
     * Same steps as the diagnostic read, against the connection report file.
     */
    public synchronized static ContainerMessageWrapper readConnectionDto(Context context)
    {
        ContainerMessageWrapper
                container = null;

        try
        {
            String location = new StringBuilder(context.getFilesDir().getAbsolutePath())
                    .append(File.separator)
                    .append("KtConnectionDTO.txt")
                    .toString();

            File file = new File(location);
            try (FileInputStream fileIn = new FileInputStream(file); ObjectInputStream objectIn = new ObjectInputStream(fileIn)) {
                container = (ContainerMessageWrapper) objectIn.readObject();
            }

            String msg;
            msg=tag;
            LogUtil.logStep();
            msg="Read Object content = " + container.toString();
            LogUtil.logStep();
        }
        catch (Exception e)
        {
            Log.d(tag,"exception...."+e);
        }
        return container;
    }

    /**
     * Same steps as the diagnostic write, against the connection report file; the whole container
     * is replaced.
     */
    public synchronized static void writeConnectionDto(Context context, ContainerMessageWrapper dto)
    {
        try
        {
            String location = new StringBuilder(context.getFilesDir().getAbsolutePath())
                    .append(File.separator)
                    .append("KtConnectionDTO.txt")
                    .toString();

            File file = new File(location);

            if (!file.exists())
            {
                file.createNewFile();
            }

            String msg;

            ArrayList<Message2> children = dto.getChildren();
            for (Message2 c : children)
            {
                msg = tag;
                msg = "Write name :::: " + c.getName();
                LogUtil.logStep();
            }

            msg = "Write Object content = " + dto.toString();

            LogUtil.logStep();

            ObjectOutputStream objectOut = new ObjectOutputStream(new FileOutputStream(file));
            objectOut.writeObject(dto);
            objectOut.flush();
            objectOut.close();

            msg = tag;
            LogUtil.logStep();
        }
        catch (Exception e)
        {
        }
    }
    

    /**
     * ReportSender calls this after the server accepts a diagnostic upload, so the next run starts
     * from an empty container. A missing file is skipped and the result of delete is ignored.
     */
    public static void deleteSingTelDto(Context context)
    {
        String location = new StringBuilder(context.getFilesDir().getAbsolutePath())
                .append(File.separator)
                .append("KtSingTelDTO.txt")
                .toString();

        File file = new File(location);
        if (file.exists())
        file.delete();
    }


    /**
     * ReportSender calls this after a successful Wi-Fi upload; like the diagnostic delete, it runs
     * without the class lock.
     */
    public static void deleteConnectionDto(Context context)
    {
        String location = new StringBuilder(context.getFilesDir().getAbsolutePath())
                .append(File.separator)
                .append("KtConnectionDTO.txt")
                .toString();

        File file = new File(location);

        if (file.exists())
            file.delete();
    }
}
