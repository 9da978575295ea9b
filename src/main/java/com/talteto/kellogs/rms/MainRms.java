/*
 * Wraps a named record store that holds a single record. openRecordStore must run before getData
 * or updateData, and closeRecordStore releases the handle afterwards. getData reads record 1, or
 * returns null when the store is empty or the read fails. updateData adds the first record or
 * overwrites record 1. Store errors are printed or dropped, never thrown to callers.
 */
package com.talteto.kellogs.rms;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class MainRms 
{
	
	String rmsName;
	/**
	 * Null until openRecordStore succeeds and again after closeRecordStore; the other instance
	 * methods need it open.
	 */
	private RecordStore recordStore = null;
	
	public MainRms(String rmsName)
	{
		this.rmsName=rmsName;
	}
	/** Open RMS Store  */
	public void openRecordStore()
	{
		try
		{
			// Passing true creates the store if it does not exist yet.
			recordStore=RecordStore.openRecordStore(rmsName , true );
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();
		}
		
	}
	/** Close RMS Store  */
	public void closeRecordStore()
	{
		try
		{
			recordStore.closeRecordStore();
			recordStore=null;
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();
		}
	}
	/** Delete Record Store from Device Memory  */
	public static void deleteRecordStore(String rmsName)
	{
		try
		{
			RecordStore.deleteRecordStore(rmsName);
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();
		}
	}
	/** Return the data of Store  */
	public byte[] getData()
	{
		try
		{
			int count = recordStore.getNumRecords();
			
			if( count == 0 )
			{
				return null;
			}
			else
			{
				// Record IDs start at 1, so this is the record that updateData first added.
				byte[] data = recordStore.getRecord(1);
				return data;		
			}
		}
		catch(RecordStoreException e)
		{
			return null;
		}
	}
	public void updateData(byte[] data)
	{
		try
		{
			if( recordStore.getNumRecords() == 0 )
			{
				recordStore.addRecord(data, 0, data.length);
			}
			else
			{
				recordStore.setRecord(1, data, 0, data.length);
			}
		}
		catch( RecordStoreException e )
		{
			
		}
	}
	

}
