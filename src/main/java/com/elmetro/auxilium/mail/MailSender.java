/*
 * Sends HTML mail over SMTP on port 465 with SSL, optionally with one file attached. The
 * constructor builds the session with this object as its Authenticator, so Transport.send gets the
 * login from getPasswordAuthentication. Both send methods build the same message and differ only
 * by the attachment part; being synchronized, one instance sends one message at a time.
 */
package com.elmetro.auxilium.mail;

import java.security.Security;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public final class MailSender extends Authenticator {
    public static final Companion Companion = new Companion();
    private static final String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";
    private final String host;
    private final String password;
    private final Session session;
    private final String username;

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        // Runs once at class load, so the provider is installed before any session exists;
        // addProvider leaves the list unchanged if a provider of that name is already installed.
        Security.addProvider(new JsseProvider());
    }

    public MailSender(String user, String password) {
        this.username = user;
        this.password = password;
        this.host = "smtp.ionos.fr";
        Properties properties = new Properties();
        properties.setProperty("mail.transport.protocol", "smtp");
        properties.setProperty("mail.host", this.host);
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.port", "465");
        properties.put("mail.smtp.socketFactory.port", "465");
        // The SSL factory makes the connection encrypted from the first byte, and fallback false
        // forbids a retry over a plain socket.
        properties.put("mail.smtp.socketFactory.class", SSL_FACTORY);
        properties.put("mail.smtp.socketFactory.fallback", "false");
        // quitwait false closes the connection without waiting for the reply to QUIT.
        properties.setProperty("mail.smtp.quitwait", "false");
        this.session = Session.getDefaultInstance(properties, this);
    }

    public final synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage mimeMessage = new MimeMessage(this.session);
        mimeMessage.setSender(new InternetAddress(sender));
        try {
            // The display-name constructor can throw on an unsupported encoding; the catch falls
            // back to the bare address.
            mimeMessage.setFrom(new InternetAddress(sender, "Auxilium App"));
        } catch (Exception e) {
            mimeMessage.setFrom(new InternetAddress(sender));
        }
        mimeMessage.setSubject(subject);
        if (recipients.indexOf(',') > 0) {
            mimeMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        } else {
            mimeMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(recipients));
        }
        MimeMultipart mimeMultipart = new MimeMultipart();
        MimeBodyPart mimeBodyPart = new MimeBodyPart();
        mimeBodyPart.setContent(body, "text/html");
        mimeMultipart.addBodyPart(mimeBodyPart);
        mimeMessage.setContent(mimeMultipart);
        // Connects with the session settings, authenticates since mail.smtp.auth is true, and
        // throws to the caller on failure.
        Transport.send(mimeMessage);
    }

    public final synchronized void sendMailWithAttachment(String subject, String body, String sender, String recipients, String attachment) throws Exception {
        MimeMessage mimeMessage = new MimeMessage(this.session);
        mimeMessage.setSender(new InternetAddress(sender));
        try {
            mimeMessage.setFrom(new InternetAddress(sender, "Auxilium App"));
        } catch (Exception e) {
            mimeMessage.setFrom(new InternetAddress(sender));
        }
        mimeMessage.setSubject(subject);
        if (recipients.indexOf(',') > 0) {
            mimeMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        } else {
            mimeMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(recipients));
        }
        MimeMultipart mimeMultipart = new MimeMultipart();
        MimeBodyPart mimeBodyPart = new MimeBodyPart();
        mimeBodyPart.setContent(body, "text/html");
        mimeMultipart.addBodyPart(mimeBodyPart);
        MimeBodyPart attachmentPart = new MimeBodyPart();
        attachmentPart.attachFile(attachment);
        // Keeps the text after the last slash: "/data/rec/clip.mp4" gives "clip.mp4"; with no
        // slash, -1 + 1 = 0 keeps the whole path.
        String fileName = attachment.substring(attachment.lastIndexOf("/") + 1);
        attachmentPart.setFileName(fileName);
        mimeMultipart.addBodyPart(attachmentPart);
        mimeMessage.setContent(mimeMultipart);
        Transport.send(mimeMessage);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(this.username, this.password);
    }
}
