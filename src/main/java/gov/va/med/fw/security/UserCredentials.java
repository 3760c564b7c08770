package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.HashSummary;
import gov.va.med.fw.util.HashUtils;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Used to capture all user related login information.
 */
@Embeddable
public class UserCredentials extends AbstractEntity
{
    private static final long serialVersionUID = 4829641509142056866L;
    private String userID = null;
    private String logicalID = null;
    private String password = null;
    private String securityCode = null;
    private boolean anonymous = false;	
   private boolean verified = false;	
    /**
     * @return the field value
     */
    @Transient
    public String getPassword()
    {
        return password;
    }

    /**
     * @param pwd the value to set
     */
    public void setPassword(String pwd)
    {
        this.password = pwd;
    }

    /**
     * @return the field value
     */
    @Column(name="USER_NAME")
    public String getUserID()
    {
        return userID;
    }

    /**
     * @param userName the value to set
     */
    public void setUserID(String userName)
    {
        this.userID = userName;
    }

    /**
     * @return the field value
     */
    @Transient
    public String getSecurityCode()
    {
        return securityCode;
    }

    /**
     * @param securityCode the value to set
     */
    public void setSecurityCode(String securityCode)
    {
        this.securityCode = securityCode;
    }

    /**
     * @return the field value
     */
    @Transient

    public String getLogicalID()
    {
        return logicalID;
    }

    /**
     * @param logicalID the value to set
     */
    public void setLogicalID(String logicalID)
    {
        this.logicalID = logicalID;
    }

    /**
     * @return the field value
     */
    @Transient
    public boolean isAnonymous()
    {
        return anonymous;
    }

    /**
     * @param anonymous the value to set
     */
    public void setAnonymous(boolean anonymous)
    {
        this.anonymous = anonymous;
    }
    /**
     * @see gov.va.med.fw.model.AbstractEntity#buildToString(org.apache.commons.lang.builder.ToStringBuilder)
     */
    @Override
    protected void buildToString(ToStringBuilder builder)
    {
        builder.append("userID", this.getUserID());
        builder.append("logicalID", this.getLogicalID());
        // the password and the security code are masked so they never show up in logs
        builder.append("pwd", this.getPassword() == null ? null : "****");
        builder.append("securityCode", this.getSecurityCode() == null ? null : "****");
        builder.append("anonymous", this.isAnonymous());
    }

    /**
	 * @return the verified
	 */
    @Transient
    public boolean isVerified() {
    	return verified;
    }

	/**
	 * @param verified the verified to set
	 */
	void setVerified(boolean verified) {
		// Package-private: only classes in gov.va.med.fw.security can mark credentials as
		// verified.
		this.verified = verified;
	}

	/**
	 * Replaces the password with its SHA-256 hash salted with the upper-cased user id.
	 *
	 * @return the hashed password
	 */
	public String hashUserCredentials() throws Exception {
		// Throws NullPointerException when no user id is set. Upper-casing the salt means user ids
		// "abc" and "ABC" give the same hash for the same password.
		HashSummary hashSummary = HashUtils.hash(password, getUserID().toUpperCase(), "SHA-256");
		// The plain password is overwritten in place, so a second call hashes the hash. Call this
		// once per plain value.
		password = hashSummary.getHashSummary();
		return password;
	}
}
