package com.briletia.it.mobidoc.util;

import java.util.Comparator;

/**
 * Holder for one diagnose list item. The no-argument constructor leaves title and summary null and
 * all ints at 0 until set.
 */
public final class DiagnoseEntry {
    private String title;
	private String summary;
	private int status;
	private int successCount;
    private int failureCount;

	
	    public DiagnoseEntry () {}

	    /**
	     * Title and Status Constructor
	     */
	    public DiagnoseEntry (final String title, final int status) {
	        this.title = title;
	        this.status = status;
	    }
	    
	    /**
	     * Getter method for title
	     * @return The title being described by this entry.
	     */
	    public final String getTitle()
	    {
	        return title;
	    }

	    /**
	     * Setter method for status
	     * @param status the status
	     */
	    public final void setStatus(int status)
	    {
	    	this.status=status;
	    }

	    /**
	     * Setter method for title
	     * @param title the title
	     */
	    public final void setTitle(String title)
	    {
	    	this.title=title;
	    }
	    
	    /**
	     * Getter method for summary
	     * @return The summary we have for this title
	     */
	    public final String getSummary ()
	    {
	        return  summary;
	    }

	    // A Comparator to sort by status
	    public static Comparator COMPARATOR = new StatusComparator();

	    // Getters and setters
	    /**
	     * @param successCount the successCount
	     */
	    public final void setSuccessCount(final int successCount)
	    {
	        this.successCount = successCount;
	    }
	    
	    /**
	     * Summary Setters
	     * @param summary The summary we have for this title
	     */
	    public final void setSummary(final String summary)
	    {
	        this.summary = summary;
	    }

	    /**
	     * Status Getter
	     * @return The status of the title.
	     */
	    public final int getStatus()
	    {
	        return status;
	    }
	    
	    /**
	     * @param failureCount the failureCount
	     */
	    public final void setFailureCount(final int failureCount)
	    {
	        this.failureCount = failureCount;
	    }
	    
	    /**
	     * @return the successCount
	     */
	    public final int getSuccessCount() {
	        return successCount;
	    }

	    /**
	     * @return the failureCount
	     */
	    public final int getFailureCount()
	    {
	        return failureCount;
	    }

	    /**
	     * Enabled status
	     * @return <code>true</code> if the status is 1
	     */
	    public final boolean isEnabled()
	    {
	        // Only a status of exactly 1 counts as enabled. Zero, negative values and 2 do not.
	        return status == 1;
	    }
}
