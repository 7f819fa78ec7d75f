/*
 * Stand-in for JAXM's javax.xml.messaging.ReqRespListener, which no registry serves: a servlet that
 * answers each SOAP request with a SOAP reply.
 */
package javax.xml.messaging;

import javax.xml.soap.SOAPMessage;

public interface ReqRespListener
{
    SOAPMessage onMessage(SOAPMessage message);
}
