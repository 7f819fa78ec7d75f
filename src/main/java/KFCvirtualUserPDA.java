/*
 * Variant of the virtual-account page that inherits all behaviour unchanged. Its constructor only
 * keeps its own copies of the servlet, writer and profile and logs its creation.
 */
import java.io.PrintWriter;

public class KFCvirtualUserPDA extends KFCvirtualUser {
	private PrintWriter writer;
	private KFCservlet servletMain;
	private KFCprofile profile;

	public KFCvirtualUserPDA(KFCservlet main,PrintWriter out,KFCprofile profile) {
		super(main,out,profile);
	    String prefix = "[KFCvirtualUserPDA:KFCvirtualUserPDA] ";
		servletMain = main;
		this.profile = profile;
		servletMain.debugLog(profile.getSessionId(),2,prefix,null);		
		writer = out;
	}
}
