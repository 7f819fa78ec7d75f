import java.nio.charset.StandardCharsets;

/**
 * A mail part's data source built from text; hands the text's bytes on to JavaMail's
 * ByteArrayDataSource, whose own String constructor throws IOException.
 */
public class ByteArrayDataSource extends javax.mail.util.ByteArrayDataSource
{
    public ByteArrayDataSource(String data, String type)
    {
        super(data.getBytes(StandardCharsets.ISO_8859_1), type);
    }
}
