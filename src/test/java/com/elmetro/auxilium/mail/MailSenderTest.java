/*
 * Sends real mail through MailSender to an SMTP server that is started on loopback once for the
 * whole class, then reads each held message back and checks its subject, sender, recipients and
 * MIME parts. The server's classes come from a separate class loader, so it is driven only by
 * reflection through call. The process's default Session is fixed on that server before any test
 * runs, so the Session MailSender asks for sends there. Mailboxes are purged before each test, so
 * every test sees only the mail it sent itself.
 */
package com.elmetro.auxilium.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.mail.template.EmailTemplate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Security;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A real SMTP server (GreenMail) on loopback. The process's default Session is made here first, on
 * that server, so MailSender (which asks for the default Session) never reaches the host it names.
 * GreenMail runs in a class loader of its own: it asks for the default Session with no
 * authenticator, which JavaMail denies once a Session with one exists.
 */
public class MailSenderTest extends AppTest {
    /**
     * Typed as Object because its class comes from the separate loader and cannot be cast to this
     * side's types; every use goes through call.
     */
    private static Object server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The URLs are the jars that hold GreenMail, JavaMail, activation and the logging API,
        // found on the test class path. The parent is the platform loader, so none of these
        // classes resolve to the copies this test uses, and GreenMail gets a JavaMail, and so a
        // default Session, of its own.
        ClassLoader loader = new URLClassLoader(new URL[] {jar("com/icegreen/greenmail/util/GreenMail.class"),
                jar("javax/mail/Session.class"), jar("javax/activation/DataHandler.class"), jar("org/slf4j/Logger.class")},
                ClassLoader.getPlatformClassLoader());
        Class<?> setup = loader.loadClass("com.icegreen.greenmail.util.ServerSetup");
        // Port 0 lets the system pick a free port; the port actually bound is read back below,
        // after start.
        server = loader.loadClass("com.icegreen.greenmail.util.GreenMail").getConstructor(setup)
                .newInstance(setup.getConstructor(int.class, String.class, String.class).newInstance(0, "127.0.0.1", "smtp"));
        // The current context loader is saved so it can be put back right after start, leaving
        // only the threads created during start with the separate loader.
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader); // inherited by the server's threads
        call(server, "start");
        Thread.currentThread().setContextClassLoader(context);
        // The account MailSender logs in as; the login and password must match those given to
        // MailSender in each test and to the authenticator below.
        call(server, "setUser", "alerts@example.com", "alerts", "secret");
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.host", "127.0.0.1");
        props.setProperty("mail.smtp.port", String.valueOf(call(call(server, "getSmtp"), "getPort")));
        props.setProperty("mail.smtp.auth", "true");
        // getDefaultInstance hands out the first Session made in the process and ignores later
        // arguments, so this must run before anything else asks for it; the assertSame below
        // proves that this call made the Session rather than receiving an earlier one.
        Session session = Session.getDefaultInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("alerts", "secret");
            }
        });
        assertSame(props, session.getProperties());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        call(server, "stop");
    }

    @Before
    public void emptyMailboxes() throws Exception {
        call(server, "purgeEmailFromAllMailboxes");
    }

    /**
     * Turns the URL of a class file inside a jar into the jar's own URL: from
     * jar:file:/x.jar!/a/B.class it keeps file:/x.jar. A class that is not on the class path, or
     * not in a jar, makes this throw.
     */
    private static URL jar(String resource) throws Exception {
        String url = ClassLoader.getSystemResource(resource).toString();
        return new URL(url.substring("jar:".length(), url.indexOf("!/")));
    }

    /**
     * Invokes the first public method with this name and argument count, without checking
     * parameter types, so among overloads with the same count whichever getMethods lists first is
     * called.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The messages the server holds (one per recipient), read back through this side's JavaMail. */
    private static MimeMessage[] received() throws Exception {
        // Each held message belongs to the other loader's JavaMail and cannot be cast here, so it
        // is written out as raw MIME bytes and parsed again with this side's classes.
        Object[] held = (Object[]) call(server, "getReceivedMessages");
        MimeMessage[] messages = new MimeMessage[held.length];
        for (int i = 0; i < held.length; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            call(held[i], "writeTo", bytes);
            // A fresh Session is used only for parsing, which leaves the default Session
            // untouched.
            messages[i] = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(bytes.toByteArray()));
        }
        return messages;
    }

    private static MimeMultipart parts(MimeMessage message) throws Exception {
        return (MimeMultipart) message.getContent();
    }

    @Test
    public void sendMailSendsTheTemplateAsOneHtmlPart() throws Exception {
        // The expected body comes from the same template that MailSender is given, so the test
        // checks that the HTML survives sending unchanged, not the template's own wording.
        String html = EmailTemplate.instance.buildHtml(EmailTemplate.instance.getGpsUrl(), "Ann is at 48.85, 2.35", "ann@example.com");

        new MailSender("alerts", "secret").sendMail("Auxilium alert", html, "alerts@example.com", "bob@example.com");

        MimeMessage[] received = received();
        assertEquals(1, received.length);
        MimeMessage message = received[0];
        assertEquals("Auxilium alert", message.getSubject());
        InternetAddress from = (InternetAddress) message.getFrom()[0];
        assertEquals("alerts@example.com", from.getAddress());
        assertEquals("Auxilium App", from.getPersonal());
        assertEquals("bob@example.com", message.getRecipients(Message.RecipientType.TO)[0].toString());
        MimeMultipart parts = parts(message);
        assertEquals(1, parts.getCount());
        BodyPart body = parts.getBodyPart(0);
        assertTrue(body.isMimeType("text/html"));
        // SMTP carries line ends as CRLF, so they are turned back into LF before comparing with
        // the template's text.
        String text = ((String) body.getContent()).replace("\r\n", "\n");
        assertEquals(html, text);
        assertTrue(text.startsWith("<!DOCTYPE html>\n<html>\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html;"));
        assertTrue(text.contains("src=" + EmailTemplate.instance.getGpsUrl() + " alt=\"feature\""));
        assertTrue(text.contains(">Ann is at 48.85, 2.35</p>"));
        assertTrue(text.contains("href=\"mailto:ann@example.com\""));
        // The test also expects a security provider to be registered under this name with TLS
        // mapped to this class; if none is registered, getProvider returns null and the test fails
        // here.
        assertEquals("org.apache.harmony.xnet.provider.jsse.SSLContextImpl",
                Security.getProvider("HarmonyJSSE").getProperty("SSLContext.TLS"));
    }

    @Test
    public void sendMailToACommaSeparatedListReachesEachRecipient() throws Exception {
        new MailSender("alerts", "secret").sendMail("Alert", "<p>help</p>", "alerts@example.com", "bob@example.com, eve@example.org");

        MimeMessage[] received = received();
        // The server keeps one copy per recipient, so two addresses give two messages, each
        // carrying the same To header with both addresses.
        assertEquals(2, received.length);
        assertEquals("bob@example.com, eve@example.org", InternetAddress.toString(received[0].getRecipients(Message.RecipientType.TO)));
    }

    @Test
    public void sendMailWithAttachmentAddsTheFileNamedPastTheLastSlash() throws Exception {
        // The temp file's name is what the attachment must carry; deleteOnExit removes the file
        // when the JVM ends.
        File file = File.createTempFile("rec", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "recorded audio".getBytes(StandardCharsets.UTF_8));

        new MailSender("alerts", "secret").sendMailWithAttachment("Audio", "<p>audio</p>", "alerts@example.com", "bob@example.com", file.getPath());

        // There is a single recipient, so the first held message is the one that was sent.
        MimeMultipart parts = parts(received()[0]);
        assertEquals(2, parts.getCount());
        assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
        BodyPart attachment = parts.getBodyPart(1);
        // The full path is passed to MailSender, yet the attachment's name must be only the last
        // path element.
        assertEquals(file.getName(), attachment.getFileName());
        assertArrayEquals("recorded audio".getBytes(StandardCharsets.UTF_8), attachment.getInputStream().readAllBytes());
    }
}
