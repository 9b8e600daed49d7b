package oracle.jdevimpl.webapp.model.producer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.util.Pair;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;
import oracle.jdevimpl.webapp.util.WebAppNodeUtils;

public final class ResourceProducerUtil
{
	private ResourceProducerUtil()
	{}

	//=================================================================
	//                          API methods
	//=================================================================
	
	/** Returns if the resource is dynamic or not
	 * @param project The project where the resource is in
	 * @param resourcePhysicalPath The physical path of the resource
	 */
	public static boolean isDynamicResource(Project project, String resourcePhysicalPath)
	{
		// Dynamic means the web app maps the path to a servlet; any missing project, descriptor or
		// web root answers false.
		if ((project != null) && ModelUtil.hasLength(resourcePhysicalPath))
		{
			WebAppNodeObserver webAppObserver = WebAppNodeObserver.getObserver(project);
			WebAppNode webAppNode = webAppObserver.getWebAppNode();
			if (webAppNode != null)
			{
				try
				{
					WebApp webApp = webAppNode.getWebApp();
					if (webApp == null)
					{
						return false;
					}
					else
					{ 
						URL webRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
						if (webRoot == null)
						{
							return false;
						}	
						
						return WebAppNodeUtils.findServlet
							(webApp, webRoot.getPath(), resourcePhysicalPath) != null;
					}
				}
				catch(IOException io)
				{
					return false;
				}
			}
		}
		return false;
	}

	/** Returns a pair of infomrations. The first one is timestamp if modification in opreating
	 * system level. The second one is change id which is the change ID of the used {@link TextNode}
	 * and can be used to keep track of changes in an open file. Returns a pair of -1 and 0 if the
	 * supplied URL is null
	 */
	public static Pair<Long,Integer> getLastModified(URL url) 
	{
		// The pair (-1, 0) is what isExpired treats as a vanished resource.
		if (url == null)
		{
			return new Pair<Long, Integer>(-1L, 0);
		}
		
		/* 
		 * For regular files the change id of the text node is included so
		 * that edits in an open buffer are noticed. If there is no text node,
		 * only the timestamp of the file in OS level is used.
		 */
		
		if (URLFileSystem.isRegularFile(url))
		{
			// An open editor buffer's change id catches unsaved edits that leave the file
			// timestamp unchanged.
			TextNode textNode = IdeHelper.findOrCreateTextNode(url);

			if (textNode != null)
			{
				TextBuffer textBuffer = textNode.acquireTextBuffer();
				try
				{
					return new Pair<Long, Integer>
						(URLFileSystem.lastModified(url), textBuffer.getChangeId());
				}
				finally
				{
					textNode.releaseTextBuffer();
				}
			}
		}
		
		return new Pair<Long, Integer>(URLFileSystem.lastModified(url), 0);
	}
	
	//=================================================================
	//                          Internal use
	//=================================================================
	
	final static int _BUFFER_SIZE = 8096;
	
	/** Fetches a text resource */
	static String getResourceString(URL url) 
	{
		if ((url == null) || !URLFileSystem.exists(url))
		{
			return null;
		}	
		
		try
		{
			// The IDE reader is preferred so an open buffer's text is read; without one, the bytes
			// are decoded with the default charset.
			Reader reader = IdeHelper.getReader(url);
			if (reader != null)
			{
				try 
				{
					StringBuilder builder = new StringBuilder(_BUFFER_SIZE);
					char [] buffer = new char [_BUFFER_SIZE];
					pipeBytes(reader, builder, buffer);
					return builder.toString();
				}    
				finally 
				{
					reader.close();
				}
			}
			ByteArrayOutputStream out = getResourceStream(url);
			return (out == null) ? null : out.toString();
		}
		catch (IOException exc)
		{
			// resource load error
		}
		return null;
	}
	
	static ByteArrayOutputStream getResourceStream(URL url) 
	{
		if ((url == null) || !URLFileSystem.exists(url))
		{
			return null;
		}	
		
		try
		{
			// An IDE node stream is tried first; otherwise the URL is opened directly, read-only.
			InputStream in = IdeHelper.openNodeURL(url);
			if (in == null)
			{
				final URLConnection connection = url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(false);
				in = connection.getInputStream();
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream(_BUFFER_SIZE);
			byte [] buffer = new byte [_BUFFER_SIZE];
			try 
			{
				pipeBytes(in, out, buffer);
			}
			finally 
			{
				// Nested finally blocks ensure the output is closed even if closing the input
				// throws.
				try 
				{
					in.close();
				}
				finally 
				{
					out.close();
				}
			}
			return out;
		}
		catch (IllegalStateException is)
		{
			// conversion error
		}
		catch (IOException io)
		{
			// resource load error
		}
		return null;		
	}

	/**
	 * Takes ownership of the stream and always closes it; a null stream yields null.
	 */
	static ByteArrayOutputStream getResourceStream(InputStream in) 
	{
		if (in == null)
		{
			return null;
		}	
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream(_BUFFER_SIZE);
			byte [] buffer = new byte [_BUFFER_SIZE];
			try 
			{
				pipeBytes(in, out, buffer);
			}
			finally 
			{
				try
				{
					in.close();
				}
				finally 
				{
					out.close();
				}
			}
			
			return out;
		}
		catch (IllegalStateException is)
		{
			// conversion error
		}
		catch (IOException io)
		{
			// resource load error
		}
		return null;		
	}
	
	static void pipeBytes(InputStream in, OutputStream out, byte [] buffer) 
	    throws IOException 
	{
	    // Copies until end of stream; a zero-length read just loops again.
	    for (;;) 
	    {
	        int length = in.read(buffer);
	        if (length < 0)
	        {
	        	break;
	        }
	        out.write(buffer, 0, length);
	    }
	}
	
	static void pipeBytes(Reader in, StringBuilder out, char [] buffer) 
		throws IOException 
	{
	    for (;;) 
	    {
	        int length = in.read(buffer);
	        if (length < 0)
	        {
	        	break;
	        }
	        out.append(buffer, 0, length);
	    }
	}
}
