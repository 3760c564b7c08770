package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.MergeService;
import gov.va.med.ccht.service.common.TemplateLoaderService;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.mail.internet.MimeMessage;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.VelocityException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.ui.velocity.VelocityEngineFactory;
import org.springframework.ui.velocity.VelocityEngineUtils;

/**
 * Base for business services that need shared helpers: sending mail, merging Velocity templates,
 * and reading the current user.
 */
public class AbstractBusinessService extends AbstractComponent {
    private static final Logger log = LoggerFactory.getLogger(AbstractBusinessService.class);

    /** Controls whether emails gets sent */
    private boolean emailEnabled = true;

    /**
     * Email Priority
     */
    public enum Priority {
        /**
         * These values go into the X-Priority header through MimeMessageHelper.setPriority, where
         * 1 is highest and 5 is lowest.
         */
        HIGH(1), NORMAL(3), LOW(5);
        
        /**
         * Every constant passes a value to the constructor, so this default is always overwritten.
         */
        int priority = 3;
        
        private Priority(int value) {
            this.priority = value;
        }
        
        public int getPriority() {
            return priority;
        }
    }

    /**
     * The email image type to be used when creating attached images.
     */
    public static final String IMAGE_TYPE = "png";

    /**
     * Setting up message without attachments and processing the mail
     * queue for sending messages.
     * 
     * @param template - email header and type
     */
    public final void send(final SimpleMailMessage template) {
        send(template, null);
    }
    
    /**
     * Setting up message with attachments and processing the mail
     * queue for sending messages.
     * 
     * @param template - email header and type
     * @param attachments - images or other attachments
     */
    public final void send(final SimpleMailMessage template, final Map<String, Object> attachments) {
        send(template, attachments,  Priority.NORMAL);
    }

    /**
     * Send the email built from the header template to its recipients.  If email is disabled,
     * the message is only logged.  Failures are logged, not thrown.
     * 
     * @param template - email header and type
     * @param attachments - images or other attachments (null)
     * @param priority - Low, Normal, High
     */
    public final void send(final SimpleMailMessage template, final Map<String, Object> attachments, final Priority priority) {
        // Returns before any MimeMessage is built, so the mail sender is never called while email
        // is disabled.
        if(!emailEnabled) {
            log.debug("Email skipped: {}", template);
            return;
        }
        try {
            final MimeMessage message = javaMailSender.createMimeMessage();
            // addAttachment needs a multipart helper. A null or empty map sends a plain message
            // and skips the attachment loop.
            final boolean multiPart = attachments != null && attachments.size() > 0;
            final MimeMessageHelper helper = new MimeMessageHelper( message, multiPart );
            List<String> toList = new ArrayList<String>();
            
            // recipients may be given as comma or semicolon separated lists
            for ( String to: template.getTo() ) {
                // A separator at index 0 is not split on. Commas are checked before semicolons, so
                // "a@x,b@y;c@z" gives "a@x" and "b@y;c@z". Parts are not trimmed, so "a@x, b@y"
                // yields " b@y".
                if (to.indexOf(",") > 0) {
                    String[] list = to.split(",");
                    for(String address : list) {
                        toList.add(address);
                    }
                } else if (to.indexOf(";") > 0) {
                    String[] list = to.split(";");
                    for(String address : list) {
                        toList.add(address);
                    }
                } else {
                    toList.add(to);
                }
            }
                
            helper.setTo( toList.toArray( new String[toList.size()] ) );
            helper.setFrom( template.getFrom() );
            helper.setSubject( template.getSubject() );
            // The true flag sends the body as HTML.
            helper.setText( template.getText(), true );
            helper.setPriority( priority.getPriority() );

            if ( multiPart ) {
                for ( final Map.Entry<String, Object> entry : attachments.entrySet() ){
                    final String attachmentName = entry.getKey();
                    final Object obj = entry.getValue(); 
                    // BufferedImage values are encoded as PNG and byte[] values are attached as
                    // they are. Values of any other type are skipped without notice.
                    if( obj instanceof BufferedImage ) {
                        final ByteArrayOutputStream os = new ByteArrayOutputStream();
                        ImageIO.write( (BufferedImage) obj, IMAGE_TYPE, os );
                        helper.addAttachment( attachmentName, new ByteArrayResource( os.toByteArray() ) );
                    }
                    
                    if( obj instanceof byte[]){
                        helper.addAttachment( attachmentName, new ByteArrayResource( (byte[]) obj) );
            		}
                }
            }

            javaMailSender.send( message );
        } catch ( Exception e ) {
            // Every failure, including a null recipient array or a send error, is logged here and
            // never thrown, so callers cannot tell that a send failed.
            logger.error( "Send Mail Failed", e );
        }
    }

    /**
     * Works on a copy, so messageTemplate keeps its placeholders for later calls. Subject and text
     * are merged with the same data.
     */
    public final SimpleMailMessage processMailTemplate( final Map<String, Object> data, final SimpleMailMessage messageTemplate ) throws ServiceException {
        final SimpleMailMessage template = new SimpleMailMessage( messageTemplate );
        template.setSubject( merge( template.getSubject(), data ) );
        template.setText( merge( template.getText(), data ) );
        return template;
    }

    public final String merge( final String template, final Map<String, Object> data ) throws ServiceException {
        try {
            // A new loader and engine are built on every call, so no engine state is shared
            // between merges.
            final TemplateLoaderService templateLoader = new TemplateLoaderService();

            final VelocityEngineFactory fact = new VelocityEngineFactory();
            final Map<String, Object> propMap = new HashMap<String, Object>();
            propMap.put( "resource.loader", "ds" );
            propMap.put( "ds.resource.loader.class", "gov.va.med.ccht.service.common.TemplateLoaderService" );
            // The instance key hands Velocity this loader object instead of having it create one
            // from the class name.
            propMap.put( "ds.resource.loader.instance", templateLoader );
            fact.setVelocityPropertiesMap( propMap );

            // The template string is passed where a template name is expected, and the loader
            // turns that name back into the template text.
            return VelocityEngineUtils.mergeTemplateIntoString(fact.createVelocityEngine(), template, data);
        } catch ( VelocityException ve ) {
            throw new ServiceException( "Velocity Template merge failed", ve );
        } catch ( IOException e ) {
            throw new ServiceException( "Velocity Template merge failed. Creation of Velocity Engine failed.", e );
        }
    }
    
    /**
     * Create a list of emails from a list Users provided by the caller.  If the user is inactive or email is empty then skip user.
     * 
     * @param users 
     * 
     * @return list of email addresses
     */
    public final List<String> getEmailList(List<User> users) {
        List<String> emailList = new ArrayList<String>();
        for (User u : users) {
            // Inactive users and users with an empty email are left out. A null list throws
            // NullPointerException.
            if (!u.isInactive() && !StringUtils.isEmpty(u.getEmail())) {
                emailList.add(u.getEmail());
            }
        }
    
        return emailList;
    }

    @Autowired
    @Qualifier("configurableMailService")
    private JavaMailSender javaMailSender = null;

    public JavaMailSender getJavaMailSender() {
        return javaMailSender;
    }
    public void setJavaMailSender(JavaMailSender javaMailSender) {
        this.javaMailSender = javaMailSender;
    }

    @Autowired
    private VelocityEngine velocityTemplateEngine;

    public VelocityEngine getVelocityTemplateEngine() {
        return velocityTemplateEngine;
    }
    public void setVelocityTemplateEngine(VelocityEngine velocityTemplateEngine) {
        this.velocityTemplateEngine = velocityTemplateEngine;
    }
    
    @Value("${ccht.web.url}")
    private String webAppUrl;

    public String getWebAppUrl() {
        return webAppUrl;
    }
    public void setWebAppUrl(String webAppUrl) {
        this.webAppUrl = webAppUrl;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }
    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    /**
     * Merge service may be used by all other implementations in order to synchronize data sourced from
     * external resources and placed in transient object with data in persistent data objects.
     */
    @Autowired
    private MergeService mergeService = null;
    public MergeService getMergeService() {
        return mergeService;
    }
    public void setMergeService(final MergeService mergeService) {
        this.mergeService = mergeService;
    }

    /**
     * Callers can use this routine to get the current user for the application security context.
     * @return the current user if present, otherwise null.
     * @throws IllegalStateException if the current user in the security context is not a User.
     */
    protected User getCurrentUser() {
        // Returns null when no principal is present, and throws for any principal that is not a
        // User.
        final UserPrincipal principal = SecurityContextHelper.getSecurityContext().getUserPrincipal();
        if ( principal == null ) { return null; }
        if ( principal instanceof User ) { return (User) principal; }
        throw new IllegalStateException( "Unsupported type of user in security context: " + principal.getClass() );
    }    
}
