/*
 * Keeps a static pool of PortalContext connections and runs opcodes over them. The INF_* settings
 * must be set before init, which builds props_ for the configured version and opens
 * NO_OF_CONNECTIONS contexts into availableConnections. portalConnect moves a context to
 * busyConnections, opening an extra one when the pool is empty, and portalDisconnect moves it
 * back. portalExecOpcode runs an opcode on a borrowed context, and portalClose waits for busy
 * contexts before closing pooled ones. Errors reach callers as PortalConnectorException with
 * status -1 or -2.
 */
package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import com.portal.pcm.FList;
import com.portal.pcm.PortalContext;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * This class contains all the database connection details. Connections to the
 * Infranet database are made with this information.
 * 
 */
class PortalConnection {
	/**
	 * Copyright.
	 */
	public static final String COPYRIGHT = "(C) Copyright Example Vendor yyyy.";

	/**
	 * Database number read from the first pooled context at the end of init.
	 */
	protected static long database_ = 0;

	protected static String INF_HOST = null;

	protected static String INF_DATABASE = null;

	protected static String INF_SERVICE = null;

	protected static String INF_LOG_FILE = null;

	protected static String INF_TYPE = null;

	protected static String INF_USERNAME = null;

	protected static String INF_PASSWORD = null;

	/**
	 * Selects how init builds props_. It has to be non-null before init, otherwise the equals call
	 * throws and init fails with status -2.
	 */
	protected static String INF_VERSION = null;

	private static final String INF_HOST_NAME = "host";

	private static final String INF_DATABASE_NAME = "database";

	private static final String INF_SERVICE_NAME = "service";

	private static final String INF_LOG_FILE_NAME = "log.file";

	private static final String INF_TYPE_NAME = "infranet.login.type";

	private static final String INF_USERNAME_NAME = "username";

	private static final String INF_PASSWORD_NAME = "password";

	/**
	 * Connection properties built once by init and reused by portalConnect whenever it has to open
	 * a context beyond the pool.
	 */
	private static java.util.Properties props_ = null;

	/**
	 * Number of contexts init opens, and the ceiling above which portalConnect closes surplus idle
	 * contexts.
	 */
	protected static int NO_OF_CONNECTIONS = 10;

	/**
	 * Idle contexts. Together with busyConnections, this vector is shared state that portalConnect
	 * and portalDisconnect change under the class lock.
	 */
	private static Vector availableConnections = new Vector();

	private static Vector busyConnections = new Vector();

	private static final String VER_553 = "5.5.3";

	private static final String VER_601 = "6.0.1";

	private static final String VER_610 = "6.1.0";
  
  private static final String VER_620 = "6.2.0";

  private static final String VER_650 = "6.5.0";
  

	private static final String CONNECTION = "infranet.connection";

	private static final String PCP = "pcp://";

	private static final String SERVICE = "/service/admin_client";

	private static final String COLON = ":";

	private static final String ATTHERATE = "@";

	/**
	 * Builds the connection properties for the configured Infranet version and
	 * opens NO_OF_CONNECTIONS PortalContexts for the connection pool.
	 */
	protected static void init() throws PortalConnectorException {
		try {
			props_ = new Properties();

			if (INF_VERSION.equals(VER_553)) {
				props_.put(INF_HOST_NAME, INF_HOST);
				props_.put(INF_DATABASE_NAME, INF_DATABASE);
				props_.put(INF_SERVICE_NAME, INF_SERVICE);
				props_.put(INF_LOG_FILE_NAME, INF_LOG_FILE);
				props_.put(INF_TYPE_NAME, INF_TYPE);
				props_.put(INF_USERNAME_NAME, INF_USERNAME);
				props_.put(INF_PASSWORD_NAME, INF_PASSWORD);
			} else if (INF_VERSION.equals(VER_601)) {
				props_.put(CONNECTION, PCP + INF_USERNAME + COLON + INF_PASSWORD
				    + ATTHERATE + INF_HOST + SERVICE);
				props_.put(INF_TYPE_NAME, INF_TYPE);
			} else if (INF_VERSION.equals(VER_610) || INF_VERSION.equals(VER_620)
          || INF_VERSION.equals(VER_650) ) {
				props_.put(CONNECTION, PCP + INF_USERNAME + COLON + INF_PASSWORD
				    + ATTHERATE + INF_HOST + SERVICE);
				props_.put(INF_TYPE_NAME, INF_TYPE);
			}

			for (int iCount = 0; iCount < NO_OF_CONNECTIONS; iCount++) {
				PortalContext ctx = new PortalContext();
				ctx.connect(props_);
				availableConnections.addElement(ctx);
			}
			// With NO_OF_CONNECTIONS at 0 the pool stays empty, so elementAt(0) throws and init
			// ends with status -2.
			database_ = ((PortalContext) availableConnections.elementAt(0))
			    .getCurrentDB();

		} catch (Exception e) {
			e.printStackTrace();
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99006, 0x08, 0, 0, null));
			throw new PortalConnectorException(-2);
		}

	}

	/**
	 * Takes a PortalContext from the connection pool, or opens a new one when
	 * the pool is empty, and trims surplus pooled contexts.
	 */
	static synchronized PortalContext portalConnect()
	    throws PortalConnectorException {
		PortalContext ctx = null;
		try {
			// The head of the pool is reused first. An empty pool is not an error: a new context
			// is connected with props_ and tracked as busy.
			if (availableConnections.size() > 0) {
				ctx = (PortalContext) availableConnections.elementAt(0);
				availableConnections.removeElement(ctx);
				busyConnections.addElement(ctx);
			} else {
				ctx = new PortalContext();
				ctx.connect(props_);
				busyConnections.addElement(ctx);
			}

			// Idle contexts can exceed the limit because portalDisconnect takes back every
			// context, including ones opened above. With a limit of 10 and 13 idle, indices 10 to
			// 12 are closed.
			if (availableConnections.size() > NO_OF_CONNECTIONS) {
        
        Vector vargs_trace = new Vector(1);
        vargs_trace.add(String.valueOf(availableConnections.size()));
        JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,1,vargs_trace));

        Vector tobeRemovedContexts = new Vector();
				for (int iCount = NO_OF_CONNECTIONS; iCount < availableConnections
				    .size(); iCount++) {
					PortalContext tempctx = (PortalContext) availableConnections
					    .elementAt(iCount);
					tempctx.close(true);
					tobeRemovedContexts.addElement(tempctx);
				}

				// Removal happens after the loop, so the indices read above do not shift while it
				// runs.
				Enumeration e = tobeRemovedContexts.elements();
				while (e.hasMoreElements()) {
					availableConnections.removeElement(e.nextElement());
				}

        vargs_trace = new Vector(1);
        vargs_trace.add(String.valueOf(availableConnections.size()));
        JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,1,vargs_trace));
			}
      
      Vector vargs_trace = new Vector(1);
      vargs_trace.add(String.valueOf(busyConnections.size()));
      JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,1,vargs_trace));

		} catch (Exception e) {
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99006, 0x08, 0, 0, null));
			throw new PortalConnectorException(-2);
		}
		return ctx;
	}

	/**
	 * This method gets called when agent calls portaldisconnect() for making
	 * PortalContext as unused context and returns the cotext to connection pool.
	 */
	protected static synchronized void portalDisconnect(PortalContext p_ctx)
	    throws PortalConnectorException {
		try {
      JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,0,null));
			// Any context is accepted here, including one that never came from portalConnect. It
			// joins the idle pool, and portalConnect trims the surplus later.
			availableConnections.addElement(p_ctx);
			busyConnections.removeElement(p_ctx);
      
      Vector vargs_trace = new Vector(1);
      vargs_trace.add(String.valueOf(availableConnections.size()));
      JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,1,vargs_trace));

      vargs_trace = new Vector(1);
      vargs_trace.add(String.valueOf(busyConnections.size()));
      JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,1,vargs_trace));

      JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99063,0x01,0,0,null));
		} catch (Exception e) {
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99007, 0x08, 0, 0, null));
			throw new PortalConnectorException(-2, e);
		}
	}

	/**
	 * This method gets called when agent going down to close PortalContext.
	 */
	protected static void portalClose() throws PortalConnectorException {
		try {
      JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,0,null));
			
			// Blocks in two-second sleeps until every borrowed context has been returned through
			// portalDisconnect. An interrupt ends the wait through the catch with status -2.
			while (busyConnections.size() > 0) {
        Vector vargs_trace = new Vector(1);
        vargs_trace.add(String.valueOf(busyConnections.size()));
        JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,1,vargs_trace));

				Thread.sleep(2000);
			}
			PortalContext lCtx = null;
			if (availableConnections.size() > 0) {
        
				for (int i = 0; i < availableConnections.size(); i++) {
          
          Vector vargs_trace = new Vector(1);
          vargs_trace.add(String.valueOf(i));
          JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,1,vargs_trace));

					lCtx = (PortalContext) availableConnections.elementAt(i);
					// Each idle context is closed where it stands in the vector.
					lCtx.close(true);
				}
			}
      JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99063,0x01,0,0,null));
		} catch (Exception e) {
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99007, 0x08, 0, 0, null));
			throw new PortalConnectorException(-2, e);
		}
	}

	/**
	 * This method gets called when infranet opcode needs to be called.
	 */
	protected static FList portalExecOpcode(PortalContext ctx, int OPCODE,
	    int OPCODE_FLAG, boolean TRANSACTIONFLAG, FList tempFList) throws PortalConnectorException {
		FList oOutList = new FList();
		try {
      Vector vargs_trace = new Vector();
      vargs_trace.addElement("portalExecOpcode");
      JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062,0x01,0,1,vargs_trace));

      JavaConnectorUtil.traceWrite(5, "Transaction Flag is " + TRANSACTIONFLAG);

			// With TRANSACTIONFLAG true, the caller's open transaction is committed first, so the
			// opcode runs outside it. A new transaction is then opened afterwards with the same
			// 65536 flag that doVerbFor uses.
			if (TRANSACTIONFLAG == true) {
				ctx.transactionCommit();
			}
			oOutList = ctx.opcode(OPCODE, OPCODE_FLAG, tempFList);
			if (TRANSACTIONFLAG == true) {
				ctx.transactionOpen(65536);
			}
		} catch (Exception e) {
      Vector vargs_trace = new Vector(1);
      vargs_trace.addElement(e.getMessage());
      JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99009, 0x08, 0,1, vargs_trace));
      vargs_trace.removeAllElements();

			// On failure the transaction is aborted and any abort error is swallowed, so the
			// opcode's own error is the one thrown, with status -1.
			try {
				ctx.transactionAbort();
			} catch (Exception ve) {}
			throw new PortalConnectorException(-1, e);
		}
		return oOutList;
	}
}
