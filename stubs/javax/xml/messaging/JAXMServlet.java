/*
 * Stand-in for JAXM's javax.xml.messaging.JAXMServlet, which no registry serves: doPost reads the
 * request into a SOAPMessage with SAAJ, hands it to onMessage and writes the reply (200), or 204
 * when there is none.
 */
package javax.xml.messaging;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

public abstract class JAXMServlet extends HttpServlet
{
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        try {
            MimeHeaders headers = new MimeHeaders();
            for (Enumeration names = request.getHeaderNames(); names.hasMoreElements();) {
                String name = (String) names.nextElement();
                for (Enumeration values = request.getHeaders(name); values.hasMoreElements();)
                    headers.addHeader(name, (String) values.nextElement());
            }
            SOAPMessage message = MessageFactory.newInstance().createMessage(headers, request.getInputStream());
            // Unlike the JAXM servlet, which also accepts one-way listeners, this stub casts to
            // ReqRespListener unchecked, so a subclass that does not implement it ends in a
            // ServletException.
            SOAPMessage reply = ((ReqRespListener) this).onMessage(message);
            if (reply == null) {
                response.setStatus(HttpServletResponse.SC_NO_CONTENT);
                return;
            }
            if (reply.saveRequired())
                reply.saveChanges();
            response.setStatus(HttpServletResponse.SC_OK);
            for (Iterator it = reply.getMimeHeaders().getAllHeaders(); it.hasNext();) {
                MimeHeader header = (MimeHeader) it.next();
                response.addHeader(header.getName(), header.getValue());
            }
            reply.writeTo(response.getOutputStream());
        } catch (Exception e) {
            throw new ServletException("SOAP request failed", e);
        }
    }
}
