/*
 * Finds where a removable SD card is mounted, whether it is mounted, and its total and free size
 * in MB, and keeps a list of listeners to tell about changes. The constructor picks a detection
 * method by API level: a scan of /storage from 23, the SECONDARY_STORAGE variable or a system
 * property from 19, and fstab-style files below that. It then confirms the mount by reading
 * /proc/mounts and measures sizes with StatFs. If no card is found it measures the primary
 * external storage directory instead. One shared instance is built lazily by getInstance, and the
 * public fields and static setters let outside code rewrite the state after construction.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.SdCardMountUnmountReceiver;

public class ExternalStorage {
	
	/**
	 * Callback run by notifiyListeners for each registered listener.
	 */
	public  interface ExternalStorageListener{
		public void onExternalStorageChanged();
	}
	
	/**
	 * Set only by getInstance; constructing directly does not fill it.
	 */
	public static ExternalStorage instance;
	/**
	 * Kept free of duplicates by addListener.
	 */
	public List<ExternalStorageListener> listeners;
	/**
	 * On API 23 and above this is always true, because that branch sets it and never clears it.
	 */
	public Boolean sdCardDetected;
	public Boolean sdCardMounted;
	public String sdCardState;					///< one of Environment.getExternalStorageState(), "mounted", "mounted_ro", "shared", "removed", "bad_rescanning", ...
	public int sdCardSizeMb;					///< SD Card Size in Mb
	public int sdCardSizeAvailableMb;			///< SD Card available size in Mb
	public String sdCardMountPoint = null;		///< SD Card Mount Point
	public Logger logger = new Logger(ExternalStorage.class);
	
	/**
	 * we will detect external storage settings at construction.
	 * Singleton pattern
	 * We calculate size again if the sdcard has been mounted or unmounted.
	 */
	public ExternalStorage(Context context){
		// These defaults remain when a card is detected but /proc/mounts does not list it: state
		// stays "unknown" and both sizes stay 0.
		listeners = new ArrayList<ExternalStorageListener>();
		sdCardMounted = false;
		sdCardDetected = false;
		sdCardState = "unknown";
		sdCardSizeMb = 0;
		sdCardSizeAvailableMb = 0;
		if (Build.VERSION.SDK_INT >= 23) {
			// Fixed starting path, replaced by the scan below whenever a matching /storage entry
			// exists.
			sdCardMountPoint = "/storage/1234-5678";
			sdCardDetected = true;
			// Look for a secondary storage named by a filesystem UUID (XXXX-XXXX)
			File file = new File("/storage/");
			if (file.isDirectory()) {
				// Every entry is checked and the last name that is 9 characters long and contains
				// a hyphen wins, in listing order.
				for (int i = 0; i < file.listFiles().length; i++) {
					File stor = file.listFiles()[i];
					if (    stor.getName().contains("-") &&
							stor.getName().length()== 9
							) {
						sdCardMountPoint = stor.getAbsolutePath();
					}
				}
			}
		}
		else if (Build.VERSION.SDK_INT >= 19) {
			// The environment variable takes priority; the system property is read only when the
			// variable is unset, and an empty result counts as not detected.
			sdCardMountPoint = System.getenv("SECONDARY_STORAGE");
			if(sdCardMountPoint == null)
				sdCardMountPoint = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("external_sd_path", this.logger);
			if( ( sdCardMountPoint != null ) && ( !sdCardMountPoint.isEmpty() ) )
				sdCardDetected = true;
			else
				sdCardDetected = false;
		}
		else
		{
			File sdFstab = null;
			File voldFstab = null;
			File voldConf = null;
			
			// The three files are tried in this order and only the first that exists is parsed;
			// findSdCardInFstab also sets sdCardMountPoint when it finds a card.
			sdFstab = new File(Environment.getRootDirectory().getAbsolutePath() + "/etc/internal_sd.fstab");
			voldFstab = new File(Environment.getRootDirectory().getAbsolutePath() + "/etc/vold.fstab");
			voldConf = new File(Environment.getRootDirectory().getAbsolutePath() + "/etc/vold.conf");
			if(sdFstab.exists()){     							// internal_sd.fstab
				sdCardDetected = findSdCardInFstab( sdFstab.getPath() );
			}
			else if(voldFstab.exists()){							// vold.fstab
				sdCardDetected = findSdCardInFstab( voldFstab.getPath() );
			}
			else if(voldConf.exists()){ 									// vold.conf
				sdCardDetected = findSdCardInFstab( voldConf.getPath() );
			}
			else{ 													// no known SD Card detected
				sdCardDetected = false;
			}
		}
		
		// A detected card with a known path is measured only if /proc/mounts lists it; a detected
		// card with a null path changes nothing here.
		if(sdCardDetected && sdCardMountPoint != null){
			sdCardMounted = isMountedInProcMounts();
			if(sdCardMounted){
				sdCardSizeMb = calculateSdCardSizeMb(sdCardMountPoint);
				sdCardSizeAvailableMb = calculateAvailableSizeMb(sdCardMountPoint);
				sdCardState = "mounted";
			}
		}
		else if(sdCardDetected == false){
			sdCardMountPoint = (Environment.getExternalStorageDirectory().getAbsolutePath());
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			sdCardState = Environment.getExternalStorageState();
			// Only an exact MEDIA_MOUNTED counts, so a read-only "mounted_ro" state gives false.
			sdCardMounted = sdCardState.equals(Environment.MEDIA_MOUNTED);
			sdCardSizeMb = calculateSdCardSizeMb(sdCardMountPoint);
			sdCardSizeAvailableMb = calculateAvailableSizeMb(sdCardMountPoint);			
		}

		// Register for mount/unmount of external storage
        SdCardMountUnmountReceiver sdCardMountUnmountReceiver = new SdCardMountUnmountReceiver(this);
		// The receiver gets this instance and is registered with the given context for the actions
		// in getRescanIntentFilter.
		context.registerReceiver(sdCardMountUnmountReceiver,  getRescanIntentFilter());	
	}

	/**
	 * These static helpers assign one field of the given instance and return the value just
	 * assigned.
	 */
	public static int setSdCardSizeMbOf(ExternalStorage externalStorage, int sizeMb) {
	    return externalStorage.sdCardSizeMb = sizeMb;
    }

	public static int setSdCardSizeAvailableMbOf(ExternalStorage externalStorage, int sizeAvailableMb) {
	    return externalStorage.sdCardSizeAvailableMb = sizeAvailableMb;
    }

	public static int calculateAvailableSizeMbOf(ExternalStorage stor, String path)
	{
		return stor.calculateAvailableSizeMb(path);
	}

	/**
	 * The first call builds the instance with the context held by ProDiagnostics; later calls
	 * return that same object.
	 */
	public static ExternalStorage getInstance(){
		if(instance == null){
			instance = new ExternalStorage(ProDiagnostics.getInstance().getContext());
		}
		return instance;
	}
	
	/**
	 * Adding the same listener twice keeps one entry, so it is notified once per change.
	 */
	public void addListener(ExternalStorageListener listener){
		if(listeners.contains(listener) == false )
			listeners.add(listener);
	}
	
	public int calculateSdCardSizeMb(String path){
		StatFs stat;
		int ret = 0;
		try
		{
			stat = new StatFs( path );
		}
		catch(IllegalArgumentException ia)
		{
			logger.log(Logger.Level.ERROR, ia); 
			return 0;
		}
		// Total bytes in MB, truncated: block size 4096 times 2,000,000 blocks is 8,192,000,000
		// bytes, and dividing by 1024 twice gives 7812.5, stored as 7812. An invalid path returns
		// 0 instead.
		ret = (int) ( (  ( (float)stat.getBlockSize() ) * ( (float) stat.getBlockCount() ) ) / 1024 / 1024 );
		return ret;
	}
	
	/**
	 * Side effect: the given path replaces sdCardMountPoint and stays there after the check.
	 */
	public boolean checkIfSdCardMounted(String mountPoint)
	{
		boolean ret_val=false;
		setSdCardMountPoint(mountPoint);
		ret_val=isMountedInProcMounts();
		return ret_val;
	}
	
	/**
	 * Intent filter for the external storage mount state changes.
	 * @return the filter used to register the mount/unmount receiver
	 */
	public IntentFilter getRescanIntentFilter(){
	    IntentFilter rescanFilter;
	     
	     rescanFilter = new IntentFilter();
	     rescanFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	     rescanFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
	     rescanFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
	     
	     rescanFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
	     rescanFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
	     rescanFilter.addAction(Intent.ACTION_MEDIA_NOFS);
	     // The media broadcasts carry a file URI, so without this scheme the filter would not
	     // match them.
	     rescanFilter.addDataScheme("file");
	     return rescanFilter;
	}

	public String getSdCardMountPoint() {
		return sdCardMountPoint;
	}
	
	public int getSdCardSizeAvailableMb() {
		return sdCardSizeAvailableMb;
	}
	
	/**
	 * Re-measures both values on each call and returns the used share, not the free share: 250 MB
	 * free of 1000 MB gives (1 - 0.25) * 100 = 75. If either value is 0, the result is 0.
	 */
	public int getSdCardSizeAvailablePercent() {
		int ret = 0;
		float avail = (float) calculateAvailableSizeMb(sdCardMountPoint);
		float total = (float) calculateSdCardSizeMb(sdCardMountPoint);
		if(avail > 0 && total > 0)
			ret = (int)((1.0f - (avail / total)) * 100f);
		return ret;
	}
	
	public int getSdCardSizeGb()
	{
		// Rounds up: 7812 MB is 7.63 GB, reported as 8.
		return (int) Math.ceil((double) sdCardSizeMb / 1024.0);
	}

	public int getSdCardSizeMb() {
		return sdCardSizeMb;
	}

	public String getSdCardState() {
		// Without a detected card, the state is queried live from Environment rather than taken
		// from the stored field.
		if(sdCardDetected)
			return sdCardState;
		else
			return Environment.getExternalStorageState();
	}

	public  Boolean isSdCardMounted() {
		return sdCardMounted;
	}

	/**
	 * Notifies all listeners that the external storage state changed.
	 */
	public void notifiyListeners(){
		for(ExternalStorageListener listener : listeners){
			listener.onExternalStorageChanged();
		}
	}
	public void removeListener(ExternalStorageListener listener){
		if(listeners.contains(listener))
			listeners.remove(listener);
	}
	
	public void setSdCardMountPoint(String path)
	{
		sdCardMountPoint = path;
	}

	public static Logger getLogger(ExternalStorage externalStorage) {
	    return externalStorage.logger;
    }

    public static Boolean setSdCardMountedFlag(ExternalStorage externalStorage, Boolean sdCardMounted) {
	    return externalStorage.sdCardMounted = sdCardMounted;
    }

    public final int calculateAvailableSizeMb(String path) {
		StatFs stat;
		int ret = 0;
		try
		{
			stat = new StatFs( path );
		}
		catch(IllegalArgumentException ia)
		{
			logger.log(Logger.Level.ERROR, ia);
			return 0;
		}
		// Same as calculateSdCardSizeMb but counts only the blocks still available.
		ret = (int) ( (  ( (float)stat.getBlockSize() ) * ( (float) stat.getAvailableBlocks() ) ) / 1024 / 1024 );
		return ret;

	}

	public static Boolean setSdCardDetectedFlag(ExternalStorage externalStorage, Boolean sdCardDetected) {
	    return externalStorage.sdCardDetected = sdCardDetected;
    }

    public static String getMountPointOf(ExternalStorage externalStorage) {
	    return externalStorage.sdCardMountPoint;
    }

    public static String setMountPointOf(ExternalStorage externalStorage, String mountPoint) {
	    return externalStorage.sdCardMountPoint = mountPoint;
    }

    public static String setSdCardStateOf(ExternalStorage externalStorage, String state) {
	    return externalStorage.sdCardState = state;
    }

    /**
     * A null mount point or a failed read of /proc/mounts gives false.
     */
    public final boolean isMountedInProcMounts()
	{
		boolean ret  = false;
        BufferedReader r = null;
        try {
        	if (sdCardMountPoint != null) {
        		r = new BufferedReader(new FileReader("/proc/mounts"));

                String l;
                while( (l = r.readLine()) != null) {
                        // Matches either the stored path or its canonical form with symlinks
                        // resolved, so a card reached through a link is still found.
                        if ( l.contains(sdCardMountPoint) ||
                             l.contains( new File(sdCardMountPoint).getCanonicalPath() ) ) {
                        	// On these devices a matching line counts only if it contains /mnt/;
                        	// on all others a matching line that contains tmpfs is skipped.
                        	if( Build.MANUFACTURER.equalsIgnoreCase("blackberry") ||
                        		Build.MODEL.equalsIgnoreCase("Z970")							)
                        	{
                        		if(l.contains("/mnt/") == false) continue;
                        	}
                        	else if(l.contains("tmpfs"))
                        		continue;
                        	ret = true;
                            break;
                        }
                } // while
        	} 
        	else
            {
            	ret = false;
            }
        }
        catch (IOException e) 
        {
        	ret = false;
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
        finally
        {           
            // Closes the reader whether the scan broke early, ended or failed.
            try 
            {
                if (r != null) 
                {
                    r.close();
                }
            } 
            catch (IOException e) 
            {
                Log.e(ExternalStorage.class.getSimpleName(), e.getMessage());              
            }

        }  
        
        return ret;
	}
	
	/**
	 * Exact string match only, so "/mnt/sdcard/" with a trailing slash counts as not default.
	 */
	public final boolean isNotDefaultSdPath(String path) {
	    List<String> defaultPathList = new ArrayList<String>();
	    defaultPathList.add("/mnt/sdcard");
	    defaultPathList.add("/storage/sdcard0");
	    for (String myPath : defaultPathList) {
	        if (myPath.equals(path))
	            return false;
	    }
	    return true;
	}
	
	public final boolean findSdCardInFstab(String filename)
	{
		TextUtils.SimpleStringSplitter mSplitter = 
                new TextUtils.SimpleStringSplitter(' ');
		try
		{
			boolean found = false;
	        BufferedReader reader = new BufferedReader(new FileReader(filename), 2048);
	        String line;
	        while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    mSplitter.setString(line);
                    // Only lines whose first space-separated token is dev_mount are considered;
                    // the next token is the label and the one after it is the path.
                    if(!("dev_mount".equals(mSplitter.next()))) continue;
                    String name = mSplitter.next().trim();
					if (name.contains("sdcard") || name.contains("ext_card") || name.contains("external_SD")
							|| name.contains("external_sd")) {
                        String location = mSplitter.next().trim();
                        // Anything after a colon is dropped: "/mnt/extsd:auto" becomes
                        // "/mnt/extsd".
                        if(location.contains(":"))
                        	location = location.split(":")[0];
                        if (isNotDefaultSdPath(location)) {
                            sdCardMountPoint = location;
                            found = true;
                            break;
                        }
                    }
			}
	        reader.close();
	        // Returns false when no line matched or when every match pointed to a default path.
	        if(!found) return false;
		}
		catch(Exception e)
		{
			logger.log(Logger.Level.ERROR, e);
			return false;
		}
		return true;
	}
}
