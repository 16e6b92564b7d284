package com.valredor.PortalAppSide;

import AppSide_Connector.BOHandlerBase;
import AppSide_Connector.JavaConnectorUtil;

import CxCommon.BusinessObjectInterface;
import CxCommon.CxObjectAttr;
import CxCommon.CxObjectContainerInterface;
import CxCommon.ReturnStatusDescriptor;

import com.portal.pcm.PortalContext;

import java.util.Vector;

/**
 * The BOHandler loops through and makes Infranet calls for each BusinessObject
 * and it's childern. The Verb is used to determine the service used/to be used.
 * 
 */
public class PortalBOHandler extends BOHandlerBase {

	/**
	 * Copyright.
	 */
	public static final String COPYRIGHT = "(C) Copyright Example Vendor yyyy.";

	/**
	 * Constant for Create Infranet Service
	 */
	private static final String CREATE = "Create";

	/**
	 * Constant for Update Infranet Service
	 */
	private static final String UPDATE = "Update";

	/**
	 * Constant for Retrieve Infranet Service
	 */
	private static final String RETRIEVE = "Retrieve";

	/**
	 * Constant for Delete Infranet Service
	 */
	private static final String DELETE = "Delete";

	/**
	 * Constructor.
	 */
	PortalBOHandler() {
	}

	/**
	 * Initializes Infranet Connection.
	 * 
	 * @param pBo
	 *          the BusinessObjectInterface object
	 * @param pStatus
	 *          the ReturnStatusDescriptor object
	 */
	public int doVerbFor(BusinessObjectInterface pBo,
	    ReturnStatusDescriptor pStatus) {

		// This vector is reused for several messages, so each use ends with removeAllElements to
		// keep earlier arguments out of the next message.
		Vector vargs_trace1 = new Vector();
		String verb = pBo.getVerb();

		BusinessObjectInterface lBo = pBo;

		// log messages
		try {
			Vector vargs_entry = new Vector();
			vargs_entry.add("doVerbFor");
			JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99062, 0x01, 0, 1, vargs_entry));

			// Log the name and verb of the input BO
			if (JavaConnectorUtil.isTraceEnabled(1))
			{
			  vargs_trace1.addElement(lBo.getName());
			  vargs_trace1.addElement(verb);
			  JavaConnectorUtil.traceWrite(1, JavaConnectorUtil.generateMsg(99005, 0x02, 0, 2, vargs_trace1));
			  vargs_trace1.removeAllElements();
			}

			// IF max trace is set, write out the entire object
			if (JavaConnectorUtil.isTraceEnabled(2)) 
			{
				vargs_trace1.addElement(lBo.dump());
				JavaConnectorUtil.traceWrite(2, JavaConnectorUtil.generateMsg(99026, 0x02, 0,1, vargs_trace1));
				vargs_trace1.removeAllElements();
			}
		} catch (Exception e) {
			// A failure while tracing is only traced and does not stop the verb from running.
			JavaConnectorUtil.traceWrite(5, "NullPointerException");
		}

		int rc = 0;
		String vrc = "";
		PortalContext ctx = null;

		try {
			ctx = PortalConnection.portalConnect();
			// The whole verb, including all child creates, runs in one transaction on one pooled
			// context.
			ctx.transactionOpen(65536);

			rc = doVerb(pBo, verb, ctx);
			// Both 0 and 1 count as success: doDelete returns 0 and the other verbs return 1. Any
			// other code aborts the transaction.
			if (rc == 1 || rc == 0) {
				ctx.transactionCommit();
				PortalConnection.portalDisconnect(ctx);
				
				// LOG connector is now returning
				if (JavaConnectorUtil.isTraceEnabled(1)) 
				{
					JavaConnectorUtil.traceWrite(1, JavaConnectorUtil.generateMsg(99038, 0x02, 0, 0, null));
				}
			} else {
				// Abort and return to the pool are tried independently, and their errors are only
				// traced, so rc is still returned to the caller.
				try {
					ctx.transactionAbort();
				} catch (Exception e) {
					JavaConnectorUtil.traceWrite(5, e.getMessage());
				}
				try {
					PortalConnection.portalDisconnect(ctx);
				} catch (Exception e) {
					JavaConnectorUtil.traceWrite(5, e.getMessage());
				}
				JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99037, 0x06, 0, 0, null));
				
			}
		} catch (Exception e) {
			// Exceptions escaping doVerb or the connection calls end here. A context that was
			// obtained has its transaction aborted and is returned to the pool, and the caller
			// sees -2.
			try {
				if (ctx != null)
					ctx.transactionAbort();
			} catch (Exception ex) {
				JavaConnectorUtil.traceWrite(5, ex.getMessage());
			}
			try {
				if (ctx != null)
					PortalConnection.portalDisconnect(ctx);
			} catch (Exception ex) {
        vargs_trace1.addElement(ex.toString());
        JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99036, 0x06, 0,1, vargs_trace1));
        vargs_trace1.removeAllElements();	
			}

			vargs_trace1.addElement(e.toString());
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99036, 0x06, 0,1, vargs_trace1));
      vargs_trace1.removeAllElements();	

			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99063, 0x01, 0,0, null) + CWUtilities.resultCodeToString(-2));
		
			// Report the error text and status back to the caller.
			pStatus.setErrorString(e.getMessage());
			pStatus.setStatus(-2);
			return -2;
		}
		// Log the result code
		vrc = CWUtilities.resultCodeToString(rc);
		
		// The result code is traced only after the commit or abort, and only on the
		// success-or-failure path, not after an exception.
		if (JavaConnectorUtil.isTraceEnabled(1)) 
		{
			vargs_trace1.addElement(vrc);
			JavaConnectorUtil.traceWrite(1, JavaConnectorUtil.generateMsg(99025, 0x02, 0,1,vargs_trace1));
			vargs_trace1.removeAllElements();
		}
		// If max trace is set, write out the entire object
		if (JavaConnectorUtil.isTraceEnabled(5)) 
		{
			vargs_trace1.addElement(lBo.dump());
			JavaConnectorUtil.traceWrite(5, JavaConnectorUtil.generateMsg(99026, 0x02, 0,1,vargs_trace1));
			vargs_trace1.removeAllElements();
		}
		return rc;
	}

	/**
	 * Calls Infranet Create service.
	 * 
	 * @param pBo
	 *          the BusinessObjectInterface object
	 * @param pCtx
	 *          the PortalContext object
	 */
	public int doCreate(BusinessObjectInterface pBo, PortalContext pCtx) {
		Vector vargs_trace1 = new Vector();

		BusinessObjectInterface lChildBO;

		int lAttrCount = 0;

		InOutInfranet lInfranetCon = null;

		CxObjectAttr lObjectAttr = null;

		CxObjectContainerInterface lMultipleCardBoHolder = null;

		// log messages
		try {
			vargs_trace1 = new Vector();
			vargs_trace1.add("doCreate");
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99062, 0x01, 0, 1, vargs_trace1));

			// The parent is created first and its output is written back into pBo by rewrite, so
			// children can copy values from the parent afterwards.
			lInfranetCon = new InOutInfranet(this, pCtx, pBo, CREATE, false);
			lInfranetCon.buildinFlist();
			lInfranetCon.executeOpcode();
			lInfranetCon.rewrite();

			// Children set aside by InOutInfranet are created next with the same context, before
			// the attribute-driven children below.
			for (int i = 0; i < lInfranetCon.getIgnoredChild_().size(); i++) {
				// create the Value Object
				lChildBO = (BusinessObjectInterface) lInfranetCon
				    .getIgnoredChild_().elementAt(i);
				int lChildRc = doCreate(lChildBO, pCtx);
				if (lChildRc != 1)
					return lChildRc;
			}
			lAttrCount = pBo.getAttrCount();
			for (int i = 0; i < lAttrCount; i++) {
				lObjectAttr = pBo.getAttrDesc(i);
				// if the attr has no appspecinfo, don't process it
				if (lObjectAttr.getAppText().indexOf('=') != -1) {
					// if this attr has a parent field, don't process it
					if (new AttrAppSpecInfo(lObjectAttr).executeAlone()) {
						if (lObjectAttr.isObjectType()) {
							if (!lObjectAttr.isMultipleCard()) {
								BusinessObjectInterface lChildObj = null;
								lChildObj = (BusinessObjectInterface) pBo.getAttrValue(i);
								// an unset child has nothing to create
								if (lChildObj == null)
									continue;
								int tAttrCount = lChildObj.getAttrCount();
								CxObjectAttr tObjAttrDesc = null;
								int count = 0;
								while (count < tAttrCount) {
									tObjAttrDesc = lChildObj.getAttrDesc(count);
									AttrAppSpecInfo tAttrInfo = new AttrAppSpecInfo(
									    tObjAttrDesc);
									// Foreign-key attributes of the child are filled from the
									// parent attribute named by getParentField. If that name is
									// empty, the attribute is logged and left as it is.
									if (tObjAttrDesc.isForeignKeyAttr()) {
										String tempName = tAttrInfo.getParentField();
										if (tempName.equals("")) {
											Vector lvargs = new Vector(1);
											lvargs.add(tObjAttrDesc.getName());
											JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99045, 0x08, 0, 1, lvargs));
										} else {
											Object tParentValue = pBo.getAttrValue(tempName);
											lChildObj.setAttrValue(count, tParentValue);
										}
									}
									count++;
								}
								// A failing child fails the parent, so doVerbFor aborts.
								int lChildRc = doCreate(lChildObj, pCtx);
								if (lChildRc != 1)
									return lChildRc;
							} else {
								// This is an array
								lMultipleCardBoHolder = (CxObjectContainerInterface) pBo
								    .getAttrValue(i);
								// An empty container creates nothing. Otherwise each element gets
								// the same foreign-key copy from pBo and is then created.
								if (lMultipleCardBoHolder.getObjectCount() != 0) {
									BusinessObjectInterface lMultipleBo = null;
									for (int j = 0; j < lMultipleCardBoHolder.getObjectCount(); j++) {
										lMultipleBo = lMultipleCardBoHolder.getBusinessObject(j);
										CxObjectAttr tObjAttrDesc = null;
										int tAttrCount = lMultipleBo.getAttrCount();
										int count = 0;
										while (count < tAttrCount) {
											tObjAttrDesc = lMultipleBo.getAttrDesc(count);
											AttrAppSpecInfo tAttrInfo = new AttrAppSpecInfo(
											    tObjAttrDesc);
											if (tObjAttrDesc.isForeignKeyAttr()) {
												String tempName = tAttrInfo.getParentField();
												if (tempName.equals("")) {
													Vector lvargs = new Vector(1);
													lvargs.add(tObjAttrDesc.getName());
													JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99045, 0x08, 0, 1, lvargs));
												} else {
													Object tParentValue = pBo.getAttrValue(tempName);
													lMultipleBo.setAttrValue(count, tParentValue);
												}
											}
											count++;
										}
										// create the Value Object
										int lChildRc = doCreate(lMultipleBo, pCtx);
										if (lChildRc != 1)
											return lChildRc;
									}
								}
							}
						}
					}
				}
			}
		} catch (PortalConnectorException e) {
			// General Logging for Handled Exceptions
			JavaConnectorUtil.logMsg(e.toString());
			// A PortalConnectorException returns its own status, and any other exception returns
			// -1. Either value makes doVerbFor abort.
			return e.getStatus();
		} catch (Exception e) {
			// General Logging for Unhandled Exceptions
			JavaConnectorUtil.logMsg(e.toString());
			return -1;
		}
		vargs_trace1 = new Vector();
		vargs_trace1.add("doCreate");
		JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99063, 0x01, 0, 1, vargs_trace1));
		return 1;
	}

	/**
	 * Calls Infranet Retrieve opcode.
	 * 
	 * @param pBo
	 *          the BusinessObjectInterface object
	 * @param pCtx
	 *          the PortalContext object
	 */
	public int doRetrieve(BusinessObjectInterface pBo, PortalContext pCtx) {
		InOutInfranet lInfranetCon;
		// log messages
		try {
			Vector vargs1 = new Vector();
			vargs1.add("doRetrieve");
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99062, 0x01, 0, 1, vargs1));
			
			// A retrieve writes the opcode output back into pBo through rewrite.
			lInfranetCon = new InOutInfranet(this, pCtx, pBo, RETRIEVE, true);
			lInfranetCon.buildinFlist();
			lInfranetCon.executeOpcode();
			lInfranetCon.rewrite();		
			vargs1 = new Vector();
			vargs1.add("doRetrieve");
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99063, 0x01, 0, 1, vargs1));
		} catch (PortalConnectorException e) {
			// General Logging for Handled Exceptions
			JavaConnectorUtil.logMsg(e.toString());
			return e.getStatus();
		} catch (Exception e) {
			// General Logging for Unhandled Exceptions
			JavaConnectorUtil.logMsg(e.toString());
			return -1;
		}
		return 1;
	}

	/**
	 * Calls Update opcodes.
	 * 
	 * @param pBo
	 *          the BusinessObjectInterface object
	 * @param pCtx
	 *          the PortalContext object
	 */
	public int doUpdate(BusinessObjectInterface pBo, PortalContext pCtx) {
		InOutInfranet lRetrieveInfranetCon, lUpdateInfranetCon;

		
			// log messages
			try {
				Vector vargs1 = new Vector();
				vargs1.add("doUpdate");
				JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99062, 0x01, 0, 1, vargs1));
				 // retrieve the BO from the BSS
				lRetrieveInfranetCon = new InOutInfranet(this, pCtx, pBo, RETRIEVE,
				                                   true);
			 	lRetrieveInfranetCon.buildinFlist();
				lRetrieveInfranetCon.executeOpcode();

				lUpdateInfranetCon = new InOutInfranet(this, pCtx, pBo, UPDATE,
				                                     true);
			 	lUpdateInfranetCon.buildinFlist();
				lUpdateInfranetCon.executeOpcode();
				lUpdateInfranetCon.rewrite();
				
				vargs1 = new Vector();
				vargs1.add("doUpdate");
				JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99063, 0x01, 0, 1, vargs1));
				return 1;
			} catch (PortalConnectorException e) {
				// General Logging for Handled Exceptions
				JavaConnectorUtil.logMsg(e.toString());
				// Only PortalConnectorException is caught here. Unchecked exceptions reach
				// doVerbFor, which reports -2.
				return e.getStatus();
			}
		
	}

	/**
	 * Calls Delete opcode.
	 * 
	 * @param pBo
	 *          the BusinessObjectInterface object
	 * @param pCtx
	 *          the PortalContext object
	 */
	public int doDelete(BusinessObjectInterface pBo, PortalContext pCtx) {
		InOutInfranet lInfranetCon;
		// log messages
		try {
			Vector vargs1 = new Vector();
			vargs1.add("doDelete");
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99062, 0x01, 0, 1, vargs1));

			lInfranetCon = new InOutInfranet(this, pCtx, pBo, DELETE, true);
			lInfranetCon.buildinFlist();
			lInfranetCon.executeOpcode();
			vargs1 = new Vector();
			vargs1.add("doDelete");
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99063, 0x01, 0, 1, vargs1));
		} catch (PortalConnectorException e) {
			// General Logging for Handled Exceptions
			JavaConnectorUtil.logMsg(e.toString());
			return e.getStatus();
		}
		// Delete returns 0 on success rather than 1, and it has no rewrite step, so pBo is not
		// changed.
		return 0;
	}

	/**
	 * Calls infranet method based on verb.
	 * 
	 * @param pBo
	 *          the BusinessObjectInterface object
	 * @param verb
	 *          the Verb/ACTION.
	 * @param pCtx
	 *          the PortalContext object
	 */

	int doVerb(BusinessObjectInterface pBo, String verb, PortalContext pCtx) {
		Vector vargs_trace = new Vector();
		int rc = 0;
		// Verbs are matched case-insensitively. An unknown verb is logged and returns -1, which
		// makes doVerbFor abort the transaction.
		if (verb.equalsIgnoreCase(CREATE))
			return doCreate(pBo, pCtx);
		else if (verb.equalsIgnoreCase(RETRIEVE))
			return doRetrieve(pBo, pCtx);
		else if (verb.equalsIgnoreCase(UPDATE))
			return doUpdate(pBo, pCtx);
		else if (verb.equalsIgnoreCase(DELETE))
			return doDelete(pBo, pCtx);
		vargs_trace = new Vector(1);
		vargs_trace.addElement(verb);
		JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99015, 0x06, 0, 1, vargs_trace));
		rc = -1;
		return rc;
	}
}
