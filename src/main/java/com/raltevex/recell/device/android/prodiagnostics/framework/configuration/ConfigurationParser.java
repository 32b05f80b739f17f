package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base for configuration parsers. It holds the last error, its details and the last digest, and
 * subclasses supply parseXml(InputStream).
 */
public abstract class ConfigurationParser {

	public String xmlParsingError = null;
	public String detailedXmlParsingError = null;
	public String lastDigest;
	public Logger logger;
	
	public ConfigurationParser(){
		super();
		logger = new Logger(this.getClass());
	}
	
	/**
	 * Returns the error information from the XML parsing
	 * @return  string description of what the error was
	 */
	public String getDetailedParsingError() {
		return detailedXmlParsingError;
	}
	
	/**
	 * Parse an XML doc into a tree of Element objects
	 * @param xml               The XML to be parsed
	 * @param namespaceAware    Whether the parser should be namespace aware
	 * @return                  The parsed XML Document
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Document getDocument(InputStream xml, boolean namespaceAware) throws ParserConfigurationException, IOException, SAXException {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// With namespaceAware false, prefixed names are kept as written and no namespace URIs are
		// resolved.
		dbFactory.setNamespaceAware(namespaceAware);
		DocumentBuilder db = dbFactory.newDocumentBuilder();
		return db.parse(new InputSource(xml));
	}
	
	public String getLastDigest() {
		return lastDigest;
	}
	
	/**
	 * Parsing Error
	 * @return      String describing the error
	 */
	public String getParsingError() {
		return xmlParsingError;
	}
	
	/**
	 * @return  true if a non-empty parsing error has been set
	 */
	public boolean hasErrors() {
		// An empty string counts as no error.
		return (xmlParsingError != null && !xmlParsingError.equals("")) ? true : false;
	}
	
	public abstract boolean parseXml(InputStream xml);
	
	/**
	 * The raw resource stream is opened here and passed on to the abstract parseXml.
	 */
	public boolean parseXml(int xmlConfigFileResourceId) {
		return parseXml(ProDiagnostics.getInstance().getContext().getResources().openRawResource(xmlConfigFileResourceId));
	}
	
	/**
	 * Serializes the node to a string without the XML declaration.
	 * @param node
	 */
	public String printNode(Node node) {
		String out = null;
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			StringWriter writer = new StringWriter();
	        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	        transformer.transform(new DOMSource(node), new StreamResult(writer));		
			out = writer.toString();
		} 
		catch (TransformerConfigurationException e) {
			Log.e(this.getClass().getSimpleName(), e.getMessage());
		} 
		catch (TransformerException e) {
			Log.e(this.getClass().getSimpleName(), e.getMessage());
		}
		return out;
	}
	
	
	/**
	 * Set the detailed error information
	 * @param details String holding the error details
	 */
	public void setDetailedParsingError(String details) {
		detailedXmlParsingError = details;
	}
	
	/**
	 * Set the error flag for the parsing
	 * @param error             String describing the error
	 */
	public void setError(String error) {
		// Unlike setParsingError, this also logs the message at ERROR level.
		xmlParsingError = error;
		logger.log(Logger.Level.ERROR, xmlParsingError);
	}
	
	/**
	 * Set the error flag for the parsing
	 * @param errorBuilder      String builder describing the error
	 */
	public void setError(StringBuilder errorBuilder) {
		setError(errorBuilder.toString());
	}

	public void setLastDigest(String lastDigest) {
		this.lastDigest = lastDigest;
	}
	
	/**
	 * Sets the error flag for the parsing
	 * @param error         String describing the error
	 */
	public void setParsingError(String error) {
		// Sets the same field as setError but does not log.
		xmlParsingError = error;
	}
	
	/**
	 * Serializes the first and last lines of nodeA around the whole of nodeB.
	 * @param nodeA
	 * @param nodeB
	 */
	public String printNode(Node nodeA, Node nodeB) {
		String out = null;
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			StringWriter writerA = new StringWriter();
	        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	        transformer.transform(new DOMSource(nodeA), new StreamResult(writerA));
			// For example, nodeA serialized as "<A>\n<B/>\n</A>" keeps "<A>" and "</A>", giving
			// "<A>\n[...]\n<B/>\n[...]\n</A>". If nodeA serializes to a single line, that line
			// appears at both ends.
			String strA[] = writerA.toString().split("\n");
			StringWriter writerB = new StringWriter();
	        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	        transformer.transform(new DOMSource(nodeB), new StreamResult(writerB));
			out = strA[0] + '\n' + "[...]" + '\n' + writerB.toString() + '\n' + "[...]" + '\n' + strA[strA.length-1];
		} 
		catch (TransformerConfigurationException e) {
			Log.e(this.getClass().getSimpleName(), e.getMessage());
		} 
		catch (TransformerException e) {
			Log.e(this.getClass().getSimpleName(), e.getMessage());
		}
		return out;
	}
		
}
