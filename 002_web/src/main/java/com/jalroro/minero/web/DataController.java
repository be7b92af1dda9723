/*
 * Servlet front controller. The path info "/worker.method" selects a worker, obtained through
 * WorkerManager using the package registered for the context path, and a method on it. The worker
 * fills a PassModel, whose fields then shape the reply: a forward takes precedence over written
 * content, which takes precedence over a redirect. If none is set, no body is written. Any
 * throwable becomes a JSON error body.
 */
package com.jalroro.minero.web;

import com.jalroro.minero.log.MLog;
import com.jalroro.minero.model.ModelBean;
import com.jalroro.minero.util.New;
import com.jalroro.minero.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DataController extends HttpServlet{
	private static MLog log = MLog.getLog(DataController.class);
	private static final long serialVersionUID = 1L;

	private static final String DEF_CHARSET_ENCODING = "utf-8";
    private static final String DEF_CONTENT_TYPE = "text/html";
    
    /**
     * Static, so it is shared by every instance of this servlet; each instance's init adds one
     * context-to-package entry.
     */
    private static Map<String,String> workPackageMap = New.hashMap();
    
    @Override
    public void init() {
		String workerPackage = this.getInitParameter("worker");
		String context = this.getInitParameter("context");
		// Keyed by the "context" init parameter, which must equal the request's context path for
		// the lookup in doPost to find the package.
		workPackageMap.put(context, workerPackage);
    }
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
    		throws ServletException, IOException {
    	this.doPost(req, resp);
    }
    @Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
    	
        try {
        	String page = request.getPathInfo();
        	// An empty path or a bare "/" ends the request with no body.
        	if(StringUtil.isEmpty(page)||page.equals("/")){
        		return;
        	}else{
        		page = page.substring(1);
        	}
        	// "/user.login" becomes "user.login", which splits into worker "user" and method
        	// "login"; any further dot-separated segments are ignored.
        	String[] parts = page.split("\\.");
        	String workerName = parts[0];
        	String methodName = parts[1];
        	
        	BaseWorker worker = WorkerManager.getWorker(workerName,workPackageMap.get(request.getContextPath()),request);
        	PassModel passModel = new PassModel(request,response);
        	
        	log.debug("Process : "+workerName+"."+methodName+" Start");
        	worker.requestProcess(passModel,methodName);
        	log.debug("Process : "+workerName+"."+methodName+" End");

        	if(passModel.getContentType()!=null){
        		response.setContentType(passModel.getContentType());
        	}else{
        		response.setContentType(DEF_CONTENT_TYPE);
        	}

        	// Set before getWriter is called, because the servlet API ignores a character encoding
        	// set after the writer has been obtained.
        	response.setCharacterEncoding(DEF_CHARSET_ENCODING);
        	if(passModel.getResponseForward()!=null){
                // The forward target is resolved against the servlet context root.
                RequestDispatcher rd = request.getSession().getServletContext().getRequestDispatcher(passModel.getResponseForward());
                rd.forward(request, response);
        	}else if(passModel.getResponseContent()!=null){
                PrintWriter pw = response.getWriter();
                pw.print(passModel.getResponseContent());
                pw.flush();
                pw.close();
            }else if(passModel.getDirectPage()!=null){
                response.sendRedirect(getDirectPagePath(request,passModel.getDirectPage()));
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            PrintWriter pw = response.getWriter();
            // The error reply carries s=0 and the exception message under i.
            ModelBean mb = new ModelBean();
            mb.set("s",0);
            mb.set("i","System Error! Error content : " + e.getMessage());
            pw.print(mb.toJson());
            pw.flush();
            pw.close();
        }
    }
    
    private String getDirectPagePath(HttpServletRequest request, String targetPage) {
        // A leading "/" is used as-is, as in "/login.html". Otherwise "main.html" under context
        // "/app" yields "/app/page/main.html".
        if (targetPage.startsWith("/")) {
            return targetPage;
        }
        final String contextPath = request.getContextPath();
        return contextPath + "/page/" + targetPage;
    }

}
