package gov.va.med.fw.batchprocess;

import gov.va.med.fw.conversion.DateConverter;
import gov.va.med.fw.mail.FormattedObjectMailStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Run counters and timing for one batch process, with mail, plain-text and CSV renderings.
 * Subclasses add fields through buildToString, statsMap and appendStats.
 */
public class ProcessStatistics {
	private static final long serialVersionUID = -8068962742827780928L;
	
	private String processName;
	

	private Date processingStartDate;
	private Date processingEndDate;
	private int numberOfTotalRecords;
	private int numberOfSuccessfulRecords;
	private int numberOfErrorRecords;
	private boolean wasInterrupted;	//need to know if the process was interrupted - else the statistic numbers themselves may not be correct

	
	public int getNumberOfErrorRecords() {
		return numberOfErrorRecords;
	}
	public void incrementNumberOfSuccessfulRecords(){
		incrementNumberOfSuccessfulRecords(1);
	}
	/**
	 * Success and error increments also add to the total, so total = successes + errors unless
	 * incrementNumberOfTotalRecords is called on its own.
	 */
	public void incrementNumberOfSuccessfulRecords(int recordsCount){
		numberOfSuccessfulRecords+=recordsCount;
		numberOfTotalRecords+=recordsCount;
	}
	public void incrementNumberOfTotalRecords(){
		incrementNumberOfTotalRecords(1);
	}
	public void incrementNumberOfTotalRecords(int count){
		numberOfTotalRecords+=count;
	}
	public void incrementNumberOfErrorRecords(){
		incrementNumberOfErrorRecords(1);
	}
	public void incrementNumberOfErrorRecords(int recordsCount){
		numberOfErrorRecords+=recordsCount;
		numberOfTotalRecords+=recordsCount;
	}
	/**
	 * Moves one record from success to error, leaving the total unchanged. The success count never
	 * goes below zero, but the error count still rises.
	 */
	public void decrementNumberOfSuccessfulRecords(){
		if (numberOfSuccessfulRecords > 0){
			numberOfSuccessfulRecords--;
		}
		numberOfErrorRecords++;
	}
	public void setNumberOfErrorRecords(int numberOfErrorRecords) {
		this.numberOfErrorRecords = numberOfErrorRecords;
	}
	public int getNumberOfSuccessfulRecords() {
		return numberOfSuccessfulRecords;
	}
	public void setNumberOfSuccessfulRecords(int numberOfSuccessfulRecords) {
		this.numberOfSuccessfulRecords = numberOfSuccessfulRecords;
	}

	public Date getProcessingStartDate() {
		return processingStartDate;
	}
	public void setProcessingStartDate(Date processingStartDate) {
		this.processingStartDate = processingStartDate;
	}
	public void setWasInterrupted(boolean wasInterrupted) {
		this.wasInterrupted = wasInterrupted;
	}
    
	/**
	 * Overridable so subclasses can append their own fields to the mail format. toString below is
	 * a separate plain format and does not call this.
	 */
	protected void buildToString(ToStringBuilder builder){
        builder.append("processName",processName);
        builder.append("processingStartDate",processingStartDate);
        builder.append("processingEndDate",processingEndDate);
        builder.append("calculated duration",getProcessingDuration());
        builder.append("numberOfTotalRecords",numberOfTotalRecords);
        builder.append("numberOfSuccessfulRecords",numberOfSuccessfulRecords);
        builder.append("numberOfErrorRecords",numberOfErrorRecords);
        builder.append("executedOnServer",executedOnServer);
        
        if(wasInterrupted == true){
        	builder.append("IMPORTANT INFO", "** THIS PROCESS WAS MANUALLY INTERRUPTED AND MAY NOT HAVE COMPLETED **");
        }
	}
	
	public final String toFormattedMailString() {
        ToStringBuilder builder = new ToStringBuilder(this, new FormattedObjectMailStyle());
        buildToString(builder);
        return builder.toString();
    }
	
	public final String toFormattedString(){
		return toFormattedMailString();
	}
	
	
	public Date getProcessingEndDate() {
		return processingEndDate;
	}
	public void setProcessingEndDate(Date processingEndDate) {
		this.processingEndDate = processingEndDate;
	}

	/**
	 * Empty when either date is missing. Otherwise it is the gap in seconds, e.g. 1500 ms apart
	 * gives "1.5 secs". It is negative if the end precedes the start.
	 */
	public String getProcessingDuration(){
		String duration = "";
		if(processingStartDate != null && processingEndDate != null){
			if(processingStartDate.equals(processingEndDate)){
				duration = "0 secs";
			}
			long durationMillis = processingEndDate.getTime()-processingStartDate.getTime();
			
			duration = (durationMillis/1000.0) + " secs";
		}
		return duration;
	}
	
	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public int getNumberOfTotalRecords() {
		return numberOfTotalRecords;
	}
	public void setNumberOfTotalRecords(int numberOfTotalRecords) {
		this.numberOfTotalRecords = numberOfTotalRecords;
	}
	public boolean getWasInterrupted() {
		return wasInterrupted;
	}
	
	//-----------------------------------------------------------------------------------------
	/**
	 * Returns the ProcessStatistics object formatted as comma delimited value stored in a map
	 * @return String formated as CSV
	 * @throws Exception
	 */
	public final String exportAsCSV() throws Exception{
		// Map.toString gives "{k1=v1, k2=v2}". Stripping the braces leaves "k1=v1, k2=v2", which
		// mapFromCSV splits back apart.
		return StringUtils.removeEnd(StringUtils.removeStart(statsMap().toString(), "{"), "}");
	}
	
	/**
	 * Method creates a map containing the object state as key-value pairs.
	 * @return Map
	 * @throws Exception
	 */
	protected Map statsMap() throws Exception{
		// Every readable bean property becomes a String value here, including those of subclasses.
		Map data = BeanUtils.describe(this);
		formatDateField(data, "processingStartDate", getProcessingStartDate());
		formatDateField(data, "processingEndDate", getProcessingEndDate());
		
		//Remove the 'class' => 'class path' property for lossless conversion
		data.remove("class");
		return data;
	}

	/**
	 * Returns a list as a String - that will be usable as part of the statsMap() call
	 * @return String
	 */
	protected static final String listAsString(List list){
        StringBuilder buf = new StringBuilder();
        Iterator itr = list!=null ?list.iterator() : null;
        while(itr!=null && itr.hasNext()){
            buf.append(itr.next());
            if(itr.hasNext()){
                buf.append(":");
            }
        }
        return buf.toString();
    }
	
	/**
	 * Converts a String delimited by a ":" into its list
	 * @param str
	 * @return List
	 */
	protected static final List listFromString(String str){
		if(StringUtils.isBlank(str)){
			return null;
		}
		
        List list = new ArrayList();
        CollectionUtils.addAll(list, str.split(":"));
        return list;
    }
	
	/**
	 * Helper method
	 * @param data
	 * @param fieldName
	 * @param fieldValue
	 */
	protected final void formatDateField(Map data, String fieldName, Date fieldValue){
		// Dates are written as 14-digit yyyyMMddHHmmss text. A null date drops the key, so
		// importing leaves that property untouched.
		if(fieldValue != null){
			data.put(fieldName, new SimpleDateFormat("yyyyMMddHHmmss").format(fieldValue));
		}else{
			data.remove(fieldName);
		}
	}
	
	/**
	 * Method populates the ProcessStatistics object from the parsed value
	 * @param csv
	 * @throws Exception
	 */
	public final void importFromCSV(String csv) throws Exception{
		if(StringUtils.isBlank(csv)){
			return;
		}
		// ConvertUtils keeps one shared registry, so this registration applies to every later
		// BeanUtils conversion in the process, not only this object.
		if(ConvertUtils.lookup(Date.class) == null){
			ConvertUtils.register(new DateConverter(null), Date.class);
		}
		BeanUtils.copyProperties(this, mapFromCSV(csv));
	}
	
	
	/**
	 * Converts the comma delimited string into a hashmap; assumes = separates the key=value pairs
	 * @param csv
	 * @return Map
	 */
	protected Map mapFromCSV(String csv){
		Map data = new HashMap();
		// Pairs are split on "," and then "=". Any piece that does not split into exactly two
		// parts is skipped, so a value containing "," or "=" is lost. Keys are trimmed to drop the
		// space Map.toString puts after each comma.
		String vals[] = csv.split(",");
		String val[]=null;
		for (int i = 0; i < vals.length; i++) {
			val = vals[i].split("=");
			if(val.length == 2){
				data.put(val[0].trim(), val[1]);
			}
		}
		return data;
	}
	
	public boolean containsErrors(){
		// Any non-zero count, including a negative one set through the setter, counts as errors.
		return numberOfErrorRecords != 0;
	}
	
	/**
	 * Locks only this object. The name is replaced and the three counts are summed, while dates,
	 * the interrupted flag and the server are left as they were.
	 */
	public final synchronized void overlayStats(ProcessStatistics stats){
		setProcessName(stats.getProcessName());
        setNumberOfTotalRecords(getNumberOfTotalRecords()+stats.getNumberOfTotalRecords());
        setNumberOfSuccessfulRecords(getNumberOfSuccessfulRecords()+stats.getNumberOfSuccessfulRecords());
        setNumberOfErrorRecords(getNumberOfErrorRecords()+stats.getNumberOfErrorRecords());
		appendStats(stats);
	}
	
	/**
	 * Append any derived class stat objects to the overlay stat
	 * @param stats
	 */
	protected void appendStats(ProcessStatistics stats) {}
	
	/**
	 * Determines whether the total number of records is a non-zero multiple of the passed in factor.
	 * @param factor
	 * @return boolean indicating whether total number of records divisible by the factor.
	 */
	public boolean isTotalNumberMod(int factor){
		// Zero totals always give false. For example, a total of 200 with factor 100 gives true. A
		// factor of 0 with a non-zero total throws ArithmeticException.
		return getNumberOfTotalRecords()!= 0?getNumberOfTotalRecords() % factor == 0 : false;
	}
	
	private String executedOnServer;
	
	public String getExecutedOnServer() {
		return executedOnServer;
	}
	public void setExecutedOnServer(String executedOnServer) {
		this.executedOnServer = executedOnServer;
	}

	
	/* Non Finals */

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("processName=" + processName + "\n");
		builder.append("processingStartDate=" + processingStartDate + "\n");
		builder.append("processingEndDate=" + processingEndDate + "\n");
		builder.append("calculated duration=" + getProcessingDuration() + "\n");
		builder.append("numberOfTotalRecords=" + numberOfTotalRecords + "\n");
		builder.append("numberOfSuccessfulRecords=" + numberOfSuccessfulRecords + "\n");
		builder.append("numberOfErrorRecords=" + numberOfErrorRecords + "\n");
		builder.append("executedOnServer=" + executedOnServer+ "\n");
		
		if(wasInterrupted == true){
			builder.append("IMPORTANT INFO** THIS PROCESS WAS MANUALLY INTERRUPTED AND MAY NOT HAVE COMPLETED **");
		}
		return builder.toString();
	}
	
}
