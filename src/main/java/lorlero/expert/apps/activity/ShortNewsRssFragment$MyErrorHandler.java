package lorlero.expert.apps.activity;

import java.io.PrintStream;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Recoverable and fatal parse errors abort the parse by throwing SAXException. Warnings are only
 * printed.
 */
class ShortNewsRssFragment$MyErrorHandler implements ErrorHandler {
    private PrintStream out;

    ShortNewsRssFragment$MyErrorHandler(PrintStream out) {
        this.out = out;
    }

    private String getParseExceptionInfo(SAXParseException spe) {
        String systemId = spe.getSystemId();
        if (systemId == null) {
            // Keeps the message readable when the parser has no source URI, giving for example
            // "URI=null Line=12: ...".
            systemId = "null";
        }
        return "URI=" + systemId + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();
    }

    @Override
    public void error(SAXParseException spe) throws SAXException {
        throw new SAXException("Error: " + getParseExceptionInfo(spe));
    }

    @Override
    public void fatalError(SAXParseException spe) throws SAXException {
        throw new SAXException("Fatal Error: " + getParseExceptionInfo(spe));
    }

    @Override
    public void warning(SAXParseException spe) {
        out.println("Warning: " + getParseExceptionInfo(spe));
    }
}
