/*
 * Turns a connector business object into a Portal input flist, runs the verb's opcode, and copies
 * the returned flist back into the business object. The constructor looks up the VerbInfo for the
 * object's name plus verb. The VerbInfo's input and output settings then choose among three
 * layouts: NORMAL, which maps the object's own attributes; Only_Poid; or a separately named
 * business object that describes the flist layout. buildNormalFlist and rewriteNormal recurse
 * through child objects, nesting children that share the parent's opcode and, when
 * executeChildFirst_ is set, running the others through boHandler_ before the parent's opcode.
 * Children kept out of the parent's flist are collected in ignoredChild_, which both directions
 * share so the rewrite leaves them alone. executeOpcode sends inflist_, which buildinFlist fills,
 * and rewrite reads outflist_, which executeOpcode fills, so the three have to run in that order.
 */
package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import CxCommon.BusinessObjectInterface;
import CxCommon.CxObjectAttr;
import CxCommon.CxObjectContainerInterface;
import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

import com.portal.pcm.ArrayField;
import com.portal.pcm.AssocArray;
import com.portal.pcm.FList;
import com.portal.pcm.Field;
import com.portal.pcm.Poid;
import com.portal.pcm.PortalContext;
import com.portal.pcm.SparseArray;
import com.portal.pcm.SubStructField;
import com.portal.pcm.fields.FldPoid;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Each instance serves one business object and one verb; the fields below carry that request's
 * state between the build, execute and rewrite steps.
 */
class InOutInfranet {

	// ------------------CONSTANTS--------------------

	public static final String COPYRIGHT = "(C) Copyright Sample Vendor yyyy.";

	protected static final boolean DEBUG = false;

	/**
	 * Attribute read for the Only_Poid input and copied from a parent object to its children in
	 * both directions.
	 */
	private static final String POID = "Poid";

	/**
	 * buildinFlist and buildNormalFlist skip attributes with this name, so it never becomes an
	 * flist field.
	 */
	private static final String OBJECTEVENTID = "ObjectEventId";

	/**
	 * Attribute holding a child's array element index; it is never sent as a field, but its value
	 * picks the array element and it is written back when children are rebuilt from a returned
	 * array.
	 */
	private static final String ELEMENTID = "ElementId";

	/**
	 * Attributes whose names start with this prefix are skipped when building and when rewriting.
	 */
	private static final String PLACEHOLDER = "PlaceHolder";

	/**
	 * Input or output setting that maps the business object's own attributes directly to and from
	 * the flist.
	 */
	private static final String KEYWORD_NO_BO_MODEL = "NORMAL";

	/**
	 * Output setting that rewrites exactly as NORMAL does.
	 */
	private static final String KEYWORD_FLAT = "Flat";

	/**
	 * Output setting under which rewrite returns at once and leaves the business object unchanged.
	 */
	private static final String KEYWORD_NO_WRITE = "NoWrite";

	/**
	 * Input mode that, on Delete, keeps child field lists instead of sending array elements
	 * without fields.
	 */
	private static final String KEYWORD_DELETE_NOT_NULL = "NotNull";

	/**
	 * Input setting under which the flist carries only the object's Poid.
	 */
	protected static final String KEYWORD_ONLY_POID = "Only_Poid";

	/**
	 * Separates the parts of old-style application text, which contains no '='; for example
	 * FIELD:Attr names a Portal field and a business object attribute.
	 */
	private static char APP_SPEC_TEXT_SEPARATOR = ':';

	/**
	 * PIN type names compared with Field.getPINType to tell a substruct container from an array
	 * container.
	 */
	private static final String PIN_FLDT_SUBSTRUCT = "PIN_FLDT_SUBSTRUCT";

	private static final String PIN_FLDT_ARRAY = "PIN_FLDT_ARRAY";

	/**
	 * Connector property; only the exact value "true" lets attribute defaults fill empty values in
	 * buildNormalFlist.
	 */
	private static final String USE_DEFAULTS = "UseDefaults";

	/**
	 * Verb output parameter meaning the field sits directly in the current flist rather than
	 * inside a named container.
	 */
	private static final String MAIN = "Main";

	/**
	 * Verb tags, output parameters and values equal to this are treated as not set.
	 */
	private static final String NULL = "";

	private static final String BINSTRFIELD = "com.portal.pcm.BinStrField";

	private static final String STRFIELD = "com.portal.pcm.StrField";

	// -----------------MEMBER VARIABLES----------
	private String verb_ = null;

	/**
	 * When true, children that are not nested in the parent's flist are sent through boHandler_
	 * during the build; when false they are only recorded in ignoredChild_.
	 */
	private boolean executeChildFirst_ = false;

	/**
	 * Opcode, flags and input and output flist settings for this object and verb; the constructor
	 * throws rather than leave it null.
	 */
	private VerbInfo verbInfo_ = null;

	/**
	 * Request flist built by buildinFlist and sent by executeOpcode.
	 */
	private FList inflist_ = null;

	/**
	 * Reply from executeOpcode, read by rewrite; rewriteNormal declares a local of the same name
	 * for the flist it is walking.
	 */
	private FList outflist_ = null;

	/**
	 * Business object whose attributes fill inflist_ and receive the values of outflist_.
	 */
	private BusinessObjectInterface obj_ = null;

	/**
	 * Child business objects kept out of the parent's flist; buildNormalFlist adds them and
	 * rewriteNormal skips attributes holding them, so the parent's reply does not overwrite them.
	 */
	private Vector ignoredChild_ = null;

	/**
	 * Portal context used for this opcode and passed on to child verbs.
	 */
	private PortalContext ctx_ = null;

	/**
	 * Runs a child's verb on its own when executeChildFirst_ is set; a result other than 0 or 1
	 * stops the parent.
	 */
	private PortalBOHandler boHandler_ = null;

	// -----------------------METHODS-------------------------

	InOutInfranet(PortalBOHandler boHandler, PortalContext ctx,
			BusinessObjectInterface obj, String verb, boolean executeChildFirst)
			throws PortalConnectorException {

		try {
			Vector msgArgs = new Vector();
			msgArgs.addElement("InOutInfranet");
			JavaConnectorUtil.traceWrite(5,
					JavaConnectorUtil.generateMsg(99062, 1, 0, 1, msgArgs));
			// loadASI is asked for the object's definitions whenever this exact object-and-verb
			// key is absent, so a verb with no definition triggers a load on every construction.
			if (AppConn.verbList.containsKey(obj.getName() + verb)== false){
				AppConn.loadASI(obj.getName());
			}

		} catch (Exception e) {
			// Failures here, including failed loads, reach only trace level 5.
			JavaConnectorUtil.traceWrite(5, e.toString());
		}
		// Keys are the object name followed by the verb; for example, "Account" with "Create"
		// gives "AccountCreate". loadASI only logs its failures, so definitions that did not
		// load stop the verb here.
		this.verbInfo_ = (VerbInfo) AppConn.verbList.get(obj.getName() + verb);
		if (this.verbInfo_ == null)
			throw new PortalConnectorException(-1);
		this.boHandler_ = boHandler;
		this.ctx_ = ctx;
		this.executeChildFirst_ = executeChildFirst;
		this.verb_ = verb;
		this.obj_ = obj;
		this.ignoredChild_ = new Vector();
		Vector msgArgs = new Vector();
		msgArgs.addElement("InOutInfranet");
		JavaConnectorUtil.traceWrite(5,
				JavaConnectorUtil.generateMsg(99063, 1, 0, 1, msgArgs));
	}

	/**
	 * Returns the live vector, so the caller sees the children collected by later build calls.
	 */
	public Vector getIgnoredChild_() {
		return ignoredChild_;
	}

	/**
	 * Replaces the handler used for child-first verbs; it affects only children processed after
	 * the call.
	 */
	public void setBoHandler(PortalBOHandler boHandler) {
		this.boHandler_ = boHandler;
	}

	////////////////////////////////////////////////////////////////////////////////////
	//
	// ONLY POID
	//
	////////////////////////////////////////////////////////////////////////////////////
	private void onlyPoidToFlist() throws PortalConnectorException {
		Vector errArgs = new Vector(1);
		try {
			// The Poid attribute must hold the string form of a Portal object id; a value of
			// another type fails the cast and is reported below.
			String strPoid = (String) obj_.getAttrValue(POID);
			// Replaces any earlier inflist_ with a list holding only the Poid field.
			inflist_ = new FList();
			inflist_.set(FldPoid.getInst(), Poid.valueOf(strPoid));
		} catch (Exception e) {
			try {
				// The value is read again only for the message; if that read fails too, its own
				// message is logged and message 99060 goes out without an argument.
				errArgs.addElement(obj_.getAttrValue(POID));
			} catch (Exception e1) {
				JavaConnectorUtil.logMsg(e1.getMessage());
			}
			JavaConnectorUtil.logMsg(JavaConnectorUtil
					.generateMsg(99060, 8, 0, 1, errArgs)
					+ e.getMessage());
			throw new PortalConnectorException(-1, e);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////
	//
	// PROCESS
	//
	////////////////////////////////////////////////////////////////////////////////////

	/*
	 * Runs the verb's opcode in Portal with the prepared input flist and
	 * keeps the returned flist in outflist_.
	 */
	void executeOpcode() throws PortalConnectorException {

		try {
			Vector msgArgs = new Vector();
			msgArgs.addElement("executeOpcode");
			JavaConnectorUtil.traceWrite(5,
					JavaConnectorUtil.generateMsg(99062, 1, 0, 1, msgArgs));
			// Opcode, flag and transaction flag all come from verbInfo_; inflist_ is passed as is,
			// so buildinFlist must have run first.
			outflist_ = PortalConnection.portalExecOpcode(ctx_, this.verbInfo_
					.getOpcode(), this.verbInfo_.getFlag(), this.verbInfo_
					.getTransFlag(), inflist_);
			// The reply is converted to text only when level 5 tracing is on.
			if (JavaConnectorUtil
					.isTraceEnabled(5)) {
				JavaConnectorUtil.traceWrite(5,
						outflist_.toString());
			}
			JavaConnectorUtil.traceWrite(5,
					JavaConnectorUtil.generateMsg(99063, 1, 0, 1, msgArgs));
		} catch (PortalConnectorException e) {
			// Logged and rethrown unchanged, so the caller keeps the exception's code.
			JavaConnectorUtil.logMsg(e.toString());
			throw e;
		}

	}

	////////////////////////////////////////////////////////////////////////////////////
	//
	// BUILD INFLIST
	// Builds the inflist based on format specified in the ASI
	//
	////////////////////////////////////////////////////////////////////////////////////
	void buildinFlist() throws PortalConnectorException {

		try {
			Vector msgArgs = new Vector();
			msgArgs.addElement("buildinFlist");
			JavaConnectorUtil.traceWrite(5,
					JavaConnectorUtil.generateMsg(99062, 1, 0, 1, msgArgs));
			// temporary vector of string to hold error args
			// used by JavaConnectorUtil.generateMsg
			Vector errArgs = new Vector(1);
			// NORMAL mode: the business object's own attributes become the flist, with no names
			// skipped at the top level.
			if (verbInfo_.getInputFlist().equals(KEYWORD_NO_BO_MODEL)) {
				try {
					// Children that are not nested are added to ignoredChild_ here, for rewrite to
					// skip later.
					inflist_ = buildNormalFlist(obj_, new Vector(), verbInfo_
							.getOpcode(), ignoredChild_, new FList());
				} catch (PortalConnectorException e) {
					JavaConnectorUtil.logMsg(e.getMessage());
					errArgs.addElement(e.toString());
					JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(
							99017, 8, 0, 1, errArgs));
					errArgs.removeAllElements();
					throw e;
				}
			} else {
				// Only_Poid mode: the flist holds just the object's Poid.
				if (verbInfo_.getInputFlist().equals(KEYWORD_ONLY_POID)) {
					try {
						onlyPoidToFlist();
					} catch (PortalConnectorException e) {
						JavaConnectorUtil.logMsg(e.getMessage());
						errArgs.addElement(e.toString());
						JavaConnectorUtil
								.logMsg(JavaConnectorUtil.generateMsg(99016, 8,
										0, 1, errArgs));
						errArgs.removeAllElements();
						throw e;
					}
				} else {
					// Any other value names a business object definition whose attributes lay out
					// the flist; objectAttr records whether one of them was object-typed, but it
					// only feeds a trace.
					boolean objectAttr = false;
					FList tmpFlist = new FList();
					try {
						// The layout object is a fresh instance, so only its attribute
						// descriptions, application text and defaults are used; values come from
						// obj_.
						BusinessObjectInterface _boi = JavaConnectorUtil
								.createBusinessObject(verbInfo_.getInputFlist());

						// Fill the flist from the attributes described by the
						// input-flist business object
						Vector childList = new Vector();
						Object newFieldObj;
						Object value;
						Vector value1;
						String text;
						int value2;
						int objAttrCount = _boi.getAttrCount();

						for (int z = 0; z < objAttrCount; z++) {
							CxObjectAttr _CxObjAttr = _boi.getAttrDesc(z);
							text = _CxObjAttr.getAppText();
							String name = _CxObjAttr.getName();
							// An object-type layout attribute wraps obj_ in the container named by
							// the verb's input flist parameter.
							if (_CxObjAttr.isObjectType()) {// Process if
															// there are any
															// multicard
															// attributes
								newFieldObj = InfUtilities
										.makeField(verbInfo_
												.getInputFlistParam());
								// Old-style text lists, separated by ':', the attribute names of
								// obj_ that buildNormalFlist leaves out.
								if (text.indexOf('=') == -1) {
									childList = Utilities.split(text,
											APP_SPEC_TEXT_SEPARATOR);
								} else {
									// New-style text adds only the value after '=' in its first
									// ';' segment, e.g. "x=Name;y=Other" adds Name; in this branch
									// childList is appended to rather than replaced, so names from
									// an earlier object attribute stay in it.
									Vector objectSegments = Utilities.split(
											text, ';');
									if (objectSegments.size() > 0) {
										value1 = Utilities.split(
												(String) objectSegments
														.elementAt(0), '=');
										if (value1.size() > 1) {
											childList
													.addElement(value1
															.elementAt(1));
										}
									}
								}
								objectAttr = true;
								// obj_ is mapped in full, minus the listed names, into a fresh
								// flist that becomes the container's content.
								FList outflist2 = buildNormalFlist(obj_,
										childList, this.verbInfo_.getOpcode(),
										this.ignoredChild_, new FList());
								// Multiple cardinality stores it in the array at the index
								// ElementId derives from obj_ at position 0.
								if (_CxObjAttr.isMultipleCard()) {
									ElementId elemId = new ElementId();
									value2 = elemId.getElementId(obj_, 0,
											(ArrayField) newFieldObj);
									// On Delete, unless the input mode is NotNull, the element is
									// sent with a null field list, so only its index reaches
									// Portal.
									if (verb_.equals("Delete")
											&& !verbInfo_
													.getInputFlistMode()
													.equalsIgnoreCase(
															KEYWORD_DELETE_NOT_NULL))
										tmpFlist.setElement((ArrayField) newFieldObj,
												value2, null);
									else
										tmpFlist.setElement((ArrayField) newFieldObj,
												value2, outflist2);
								} else {
									JavaConnectorUtil.traceWrite(5,
											newFieldObj.toString());
									JavaConnectorUtil.traceWrite(5,
											outflist2.toString());
									// Single cardinality stores it as a substruct, so the field
									// from the input flist parameter must be a SubStructField or
									// the cast fails with code -1.
									tmpFlist.set((SubStructField) newFieldObj, outflist2);
								}
							}

							// Process for each attributes
							else if (!name.equalsIgnoreCase(OBJECTEVENTID)) {
								Vector specs = new Vector();
								// Old style, e.g. "FIELD:Attr:5", splits into field name, obj_
								// attribute name and an optional literal.
								if (text.indexOf('=') == -1) {
									specs = Utilities.split(text,
											APP_SPEC_TEXT_SEPARATOR);
								} else {
									// New style keeps the text after '=' in the first two ';'
									// segments, e.g. "f=FIELD;a=Attr" gives FIELD and Attr; the
									// words before '=' are not checked.
									Vector segments = Utilities.split(text,
											';');
									Vector pieces = Utilities.split(
											(String) segments.elementAt(0),
											'=');
									// A first segment with nothing after '=' leaves this attribute
									// out of the flist.
									if (pieces.size() < 2)// nothing after '='
										continue;
									specs.addElement(pieces.elementAt(1));
									if (segments.size() > 1) {
										pieces = Utilities
												.split(
														(String) segments
																.elementAt(1),
														'=');
										if (pieces.size() > 1)
											specs.addElement(pieces
													.elementAt(1));
									}

								}

								// The first part is always the Portal field name.
								newFieldObj = InfUtilities
										.makeField((String) specs.elementAt(0));

								// Three parts arise only from old-style text; the literal wins,
								// e.g. "FIELD:Attr:5" sends the text 5 whatever Attr holds.
								if (specs.size() == 3) {// Typemapping specified
														// in
														// ASI
									InfUtilities.setField(tmpFlist, newFieldObj, specs
											.elementAt(2));
								} else {
									// _CxObjAttr.getDefault() - returns the
									// default value for the attribute(will not
									// be null if there is a default)
									if (_CxObjAttr.getDefault() != null
											&& !_CxObjAttr.getDefault().equals(""))
										InfUtilities.setField(tmpFlist, newFieldObj,
												_CxObjAttr.getDefault());
									else if (specs.size() > 1) {
										// With no default, the value of the named obj_ attribute
										// is sent; with no attribute part at all, the field is
										// sent as an empty string.
										value = obj_
												.getAttrValue((String) specs
														.elementAt(1));
										InfUtilities.setField(tmpFlist, newFieldObj, value);
									} else
										InfUtilities.setField(tmpFlist, newFieldObj, "");
								}
							}
						}
						if (objectAttr == false) {
							JavaConnectorUtil.traceWrite(5, "false");
						}
					} catch (PortalConnectorException e) {
						// Already reported failures are rethrown here, but the outer handler logs
						// and wraps them again.
						JavaConnectorUtil.logMsg(e.toString());
						throw e;
					} catch (Exception e) {
						JavaConnectorUtil.logMsg(e.getMessage());
						errArgs.addElement(e.toString());
						JavaConnectorUtil.logMsg(JavaConnectorUtil
								.generateMsg(99017, 8, 0, 1, errArgs));
						errArgs.removeAllElements();
						throw new PortalConnectorException(-1, e);
					}
					// inflist_ is replaced only after every layout attribute is mapped, so a
					// failure leaves the previous flist in place.
					inflist_ = tmpFlist;
					JavaConnectorUtil.traceWrite(5,
							JavaConnectorUtil
									.generateMsg(99063, 1, 0, 1, msgArgs));
				}
			}

		} catch (Exception e) {
			// Every failure, including a PortalConnectorException rethrown by the inner handlers,
			// ends here, is logged again as 99017 and wrapped with code -1, so callers of
			// buildinFlist see -1 whatever the inner code was.
			Vector msgArgs = new Vector();
			msgArgs.addElement(e.toString());
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99017, 8, 0,
					1, msgArgs));
			msgArgs.removeAllElements();
			throw new PortalConnectorException(-1, e);
		}
	}

	/**
	 * Recursively maps _obj's attributes into argFlist, which is filled in place and returned.
	 * supportAttr names old-style attributes to leave out; opCode is the parent's opcode, compared
	 * with each child's to decide whether the child is nested here; ignoreThisObjectAttr collects
	 * children that are not nested. Every recursive call passes a fresh FList and an empty skip
	 * list, so only the top call skips by name.
	 */
	private FList buildNormalFlist(BusinessObjectInterface _obj,
			Vector supportAttr, int opCode, Vector ignoreThisObjectAttr,
			FList argFlist) throws PortalConnectorException {

		try {
			Object fieldObj;
			FList tmpFlist = argFlist;
			Vector msgArgs = new Vector();
			msgArgs.addElement("buildNormalFlist");
			JavaConnectorUtil.traceWrite(5,
					JavaConnectorUtil.generateMsg(99062, 1, 0, 1, msgArgs));

			int numRows = _obj.getAttrCount();
			// get whether to use defaults from the connector configuration
			String setDefaults = JavaConnectorUtil.getConfigProp(USE_DEFAULTS);
			Object valObj;
			// iterate attributes in object
			for (int i = 0; i < numRows; i++) {
				CxObjectAttr attr = _obj.getAttrDesc(i);
				// valObj is what gets sent; with UseDefaults set to "true", an empty value whose
				// default is "A" becomes "A", while a value of "B" stays "B".
				valObj = _obj.getAttrValue(i);

				// only use default if attribute value is not set
				if ((valObj == null || valObj.equals(""))
						&& setDefaults.equals("true"))
					if (attr.getDefault() != null)
						valObj = attr.getDefault();

				String text = attr.getAppText();
				String name = attr.getName();
				
				// attrASI is parsed only for new-style text, which contains '='; it stays null for
				// old-style text, and the child handling below tests for that.
				AttrAppSpecInfo attrASI = null;
				if (text.indexOf('=') != -1)
					attrASI = new AttrAppSpecInfo(attr);
				JavaConnectorUtil.traceWrite(5, name);

				BusinessObjectInterface childBO = null;
				// If application text is of old style ASI1
				if (text.indexOf('=') == -1) {
					// Old style skips attributes flagged ignore, the ObjectEventId, PlaceHolder
					// and ElementId attributes, and any name in supportAttr, compared
					// case-insensitively.
					if (_obj.isIgnore(i)
							|| name.equalsIgnoreCase(OBJECTEVENTID)
							|| name.startsWith(PLACEHOLDER)
							|| name.equalsIgnoreCase(ELEMENTID))

						continue;
					else {
						// ignore this attr if we were told to.
						boolean skip = false;
						for (int k = 0; k < supportAttr.size(); k++) {
							String toSkip = (String) supportAttr.elementAt(k);
							if (toSkip.equalsIgnoreCase(name)) {
								skip = true;
							}
						}
						if (skip == true) {
							continue;
						}
						// The whole old-style text is taken as the field name.
						fieldObj = InfUtilities.makeField(text);
					}
				} else {
					// If application text is of new style ASI2
					// This will ensure building flist is made depending upon
					// the verbtag
					if (name.equalsIgnoreCase(OBJECTEVENTID)
							|| name.startsWith(PLACEHOLDER)
							|| name.equalsIgnoreCase(ELEMENTID)
							|| !attrASI.getIsVerb(verb_))
						continue;

					// A nonempty verb tag names a container field that this attribute's field goes
					// into for the current verb.
					String verbTag = attrASI.getVerbTag(verb_);
					FList substruct = null;
					JavaConnectorUtil
							.traceWrite(5,
									valObj
											+ " "
											+ verbTag);
					// The field itself always comes from the ASI's field name, whatever the verb
					// tag.
					fieldObj = InfUtilities.makeField(attrASI.getFieldName());
					// With no verb tag, and for any object-type attribute, processing falls
					// through to the common handling below.
					if (verbTag.equals(NULL) || attr.isObjectType())
						;
					else {
						// The verb tag's field is a substruct or an array; its PIN type decides
						// how the value is placed inside it.
						Object objField = InfUtilities.makeField(verbTag);
						JavaConnectorUtil.traceWrite(5, ((Field) objField)
										.getPINType());
						String type = ((Field) objField).getPINType();
						// The element index comes from _obj's ElementId attribute and falls back
						// to 1 when it is missing or not a number, e.g. "3" gives 3 and "x" gives
						// 1.
						int arrayIndex=1;
						try{
							arrayIndex = (new Integer(_obj
									.getAttrValue(ELEMENTID).toString())).intValue();
						}catch(Exception e){
							arrayIndex=1;
						}
						// if substruct already added to flist directly - use
						// that one to insert the field
						if (tmpFlist.hasField((Field) objField)) {
							if (type.equals(PIN_FLDT_SUBSTRUCT)) {
								substruct = (FList) tmpFlist
										.getField((Field) objField);
								// An empty value is stored as a null field rather than left out.
								if (valObj != null && !valObj.equals(NULL)) 
									InfUtilities.setField(substruct, fieldObj, valObj);
								else 
									InfUtilities.setNullField(substruct, fieldObj);
							} else {
								SparseArray sparseArray = (SparseArray) tmpFlist
										.getField((Field) objField);
								// In a non-empty array the element at arrayIndex is used; when
								// none is there, a new FList holding the field is placed at that
								// index.
								if (((AssocArray) sparseArray).size() > 0
										&& valObj != null && !valObj.equals("")) {
									substruct = (FList) sparseArray
											.elementAt(arrayIndex);
									if (substruct == null) {
										substruct = new FList();
										InfUtilities.setField(substruct, fieldObj, valObj);
										sparseArray.remove(arrayIndex);
										tmpFlist.setElement(
												(ArrayField) objField,
												arrayIndex, substruct);
									} else
										InfUtilities.setField(substruct, fieldObj,
												valObj);
								} else if (((AssocArray) sparseArray).size() > 0
										&& (valObj == null
										|| valObj.equals(NULL))) {
									substruct = (FList) sparseArray
											.elementAt(arrayIndex);
									if (substruct == null) {
										substruct = new FList();
										InfUtilities.setNullField(substruct, fieldObj);
										sparseArray.remove(arrayIndex);
										tmpFlist.setElement(
												(ArrayField) objField,
												arrayIndex, substruct);
									} else
										InfUtilities.setNullField(substruct,
												fieldObj);
								} else {
									// For an empty array, the element getAnyElement returns is
									// filled and stored at arrayIndex.
									substruct = (FList) sparseArray
											.getAnyElement();
									if (valObj != null
											&& !valObj.equals("")) {
										InfUtilities.setField(substruct, fieldObj, valObj);
										tmpFlist.setElement(
												(ArrayField) objField,
												arrayIndex, substruct);

									} else {
										InfUtilities.setNullField(substruct,
												fieldObj);
										tmpFlist.setElement(
												(ArrayField) objField,
												arrayIndex, substruct);
									}
								}
							}

						} else // field doesnot exist in the tmpFlist. we are
								// creating a new FList.
						{
							substruct = new FList();
							// On Delete without NotNull mode, the container gets element
							// arrayIndex with no fields, and the value is not sent.
							if (verb_.equals("Delete")
									&& !verbInfo_.getInputFlistMode()
											.equalsIgnoreCase(
													KEYWORD_DELETE_NOT_NULL)) {
								tmpFlist.setElement((ArrayField) objField,
										arrayIndex);
							} else {
								// Otherwise a new FList holding the value, or a null field for an
								// empty value, becomes the substruct or element arrayIndex of the
								// array.
								if (valObj != null && !valObj.equals(NULL)) {
									if (type.equals(PIN_FLDT_SUBSTRUCT)) {
										InfUtilities.setField(substruct, fieldObj, valObj);
										tmpFlist.set(
												(SubStructField) objField,
												substruct);
									} else {
										InfUtilities
												.setField(substruct, fieldObj, valObj);
										JavaConnectorUtil
												.traceWrite(5,
														"After Value is set");
										tmpFlist.setElement(
												(ArrayField) objField,
												arrayIndex, substruct);
									}
								}

								else if (valObj == null || valObj.equals(NULL)) {
									if (type.equals(PIN_FLDT_SUBSTRUCT)) {
										InfUtilities.setNullField(substruct, fieldObj);
										tmpFlist.set(
												(SubStructField) objField,
												substruct);
									} else {
										InfUtilities.setNullField(substruct, fieldObj);
										JavaConnectorUtil
												.traceWrite(5,
														"After Value is set");
										tmpFlist.setElement(
												(ArrayField) objField,
												arrayIndex, substruct);
									}
								} else {
									if (type.equals(PIN_FLDT_ARRAY)) {
										tmpFlist.setElement(
												(ArrayField) objField,
												arrayIndex);// setting
																		// to
																		// unset
									}
									continue;
								}
							}
						}
						// The value now lives in its container, so the top-level handling below is
						// skipped for it.
						continue;
					}
				}
				JavaConnectorUtil.traceWrite(5, "FList is "
								+ tmpFlist.toString());

				// if attribute type is object type
				if (attr.isObjectType()) {
					// if attribute is not null
					if (valObj == null || valObj.equals(""))
						continue;
					else {
						// For new-style text the verb tag names an extra container around the
						// nested child; empty means the child goes straight into this flist.
						String subBO = "";
						if (attrASI != null) {
							subBO = attrASI.getVerbTag(verb_);
						}
						// Same ElementId rule as above: missing or non-numeric gives 1.
						int arrayIndex=1;
						try{
							arrayIndex = (new Integer(_obj
									.getAttrValue(ELEMENTID).toString())).intValue();
						}catch(Exception e){
							arrayIndex=1;
						}

						// if attribute is multicard
						if (attr.isMultipleCard()) {
							// create container from attribute value
							CxObjectContainerInterface mCont = (CxObjectContainerInterface) valObj;
							// if count of objects in container is 0
							if (mCont.getObjectCount() == 0) {
								continue;
							}

							// get first object in container
							childBO = mCont.getBusinessObject(0);
							// get verbInfo based on child object and verb
							VerbInfo childBOInfo = new VerbInfo(childBO, verb_);
							// if the child uses the same opcode and may be sent
							// with the parent, nest it in this flist
							if (opCode == childBOInfo.getOpcode()
									&& (attrASI == null || (attrASI != null && !attrASI
											.executeAlone()))) {

								// for each object in container
								for (int j = 0; j < mCont.getObjectCount(); j++) {
									// get child business object
									childBO = mCont.getBusinessObject(j);

									// Each child's element index comes from ElementId given the
									// child and its position j, and the child becomes that element
									// of the fieldObj array.
									ElementId elemId = new ElementId();
									int value2 = elemId.getElementId(childBO,
											j, (ArrayField) fieldObj);
									JavaConnectorUtil.traceWrite(5,
											String.valueOf(value2));
									valObj = null;
									// With a verb tag, the child array sits inside that container:
									// in an existing substruct, in element arrayIndex of an
									// existing array, or in a newly made one.
									if (!subBO.equals("")) {

										Object objField = InfUtilities
												.makeField(subBO);
										JavaConnectorUtil
												.traceWrite(5,
														((Field) objField).getPINType());
										String type = ((Field) objField).getPINType();

										if (tmpFlist.hasField((Field) objField)) {
											if (type
													.equals(PIN_FLDT_SUBSTRUCT)) {
												FList substruct = (FList) tmpFlist
														.getField((Field) objField);
												((FList) substruct)
														.setElement(
																(ArrayField) fieldObj,
																value2,
																this
																		.buildNormalFlist(
																				childBO,
																				new Vector(),
																				opCode,
																				ignoreThisObjectAttr,
																				new FList()));
											} else {
												SparseArray sparseArray = (SparseArray) tmpFlist
														.getField((Field) objField);
												if (((AssocArray) sparseArray)
														.size() > 0) {
													FList substruct = (FList) sparseArray
															.elementAt(arrayIndex);
													if (substruct == null) {
														substruct = new FList();
														substruct
																.setElement(
																		(ArrayField) fieldObj,
																		value2,
																		this
																				.buildNormalFlist(
																						childBO,
																						new Vector(),
																						opCode,
																						ignoreThisObjectAttr,
																						new FList()));
														tmpFlist
																.setElement(
																		(ArrayField) objField,
																		arrayIndex,
																		substruct);
													} else {
														substruct
																.setElement(
																		(ArrayField) fieldObj,
																		value2,
																		this
																				.buildNormalFlist(
																						childBO,
																						new Vector(),
																						opCode,
																						ignoreThisObjectAttr,
																						new FList()));
													}
												} else {
													FList substruct = (FList) sparseArray
															.getAnyElement();
													substruct
															.setElement(
																	(ArrayField) fieldObj,
																	value2,
																	this
																			.buildNormalFlist(
																					childBO,
																					new Vector(),
																					opCode,
																					ignoreThisObjectAttr,
																					new FList()));
													tmpFlist
															.setElement(
																	(ArrayField) objField,
																	arrayIndex,
																	substruct);
												}
											}
										} else {
											FList substruct = new FList();
											substruct
													.setElement(
															(ArrayField) fieldObj,
															value2,
															this
																	.buildNormalFlist(
																			childBO,
																			new Vector(),
																			opCode,
																			ignoreThisObjectAttr,
																			new FList()));
											if (type
													.equals(PIN_FLDT_SUBSTRUCT)) {
												tmpFlist.set(
														(SubStructField) objField,
														substruct);
											} else {
												JavaConnectorUtil
														.traceWrite(5,
																"After Value is set");
												tmpFlist.setElement(
														(ArrayField) objField,
														arrayIndex, substruct);
											}

										}

									} else
										tmpFlist
												.setElement(
														(ArrayField) fieldObj,
														value2,
														this
																.buildNormalFlist(
																		childBO,
																		new Vector(),
																		opCode,
																		ignoreThisObjectAttr,
																		new FList()));
								}
							} else {
								// Nesting was decided from the first child's VerbInfo alone, so
								// every child of this container takes this path.
								if (executeChildFirst_) { // if child BO's need
															// to be executed
															// before parent
															// BO
									// for each object in container
									for (int j = 0; j < mCont.getObjectCount(); j++) {
										// get child business object
										childBO = mCont.getBusinessObject(j);
										// New-style children take each foreign-key attribute from
										// the parent attribute named by its parent field, e.g. a
										// parent field AccountObj copies _obj's AccountObj value;
										// an empty parent field is only logged as 99061.
										if (text.indexOf('=') != -1) {
											int childBOAttrCount = childBO
													.getAttrCount();
											for (int t = 0; t < childBOAttrCount; t++) {

												CxObjectAttr childAttributeDesc = childBO
														.getAttrDesc(t);
												AttrAppSpecInfo childattrASI = new AttrAppSpecInfo(
														childAttributeDesc);
												// if the attribute of childBO
												// is a foreign key
												if (childAttributeDesc
														.isForeignKeyAttr()) {
													// get parent field of that
													// attribute
													String parentName = childattrASI
															.getParentField();
													if (parentName.equals("")) {
														Vector errorArgs = new Vector(
																1);
														errorArgs
																.add(childAttributeDesc
																		.getName());
														JavaConnectorUtil
																.logMsg(JavaConnectorUtil
																		.generateMsg(
																				99061,
																				8,
																				0,
																				1,
																				errorArgs));
													} else {
														// if attribute
														// parentName is found
														// in parent BO
														childBO
																.setAttrValue(
																		t,
																		_obj
																				.getAttrValue(parentName));
													}
												}
											}
										} else {
											// copy the parent's Poid to the child
											childBO.setAttrValue(POID, _obj
													.getAttrValue(POID));
										}
										// execute opcode and get return value
										int result = boHandler_.doVerb(childBO,
												verb_, ctx_);

										// any other result aborts the parent
										if (result != 0 && result != 1) {
											// The exception stops the loop at this child, so later
											// children are not run and the parent's flist is not
											// finished.
											PortalConnectorException portEx = new PortalConnectorException(
													result);
											// throw the exception we got
											throw portEx;
										}

									}
								}
								// Every child of a non-nested container is recorded, whether or
								// not it was run, so rewriteNormal skips this attribute.
								for (int j = 0; j < mCont.getObjectCount(); j++) {
									childBO = mCont.getBusinessObject(j);

									ignoreThisObjectAttr.addElement(childBO);
								}

							}
						}
						// attribute is a single card
						else {
							// create business object from attribute
							childBO = (BusinessObjectInterface) valObj;

							// if attribute is null
							if (childBO == null) {
								continue;
							}

							// get verbInfo based on child object and verb
							VerbInfo childBOInfo = new VerbInfo(childBO, verb_);
							// if the child uses the same opcode and may be sent
							// with the parent, nest it in this flist
							if (opCode == childBOInfo.getOpcode()
									&& (attrASI == null || (attrASI != null && !attrASI
											.executeAlone()))) {
								valObj = null;
								// Same placement as for a list of children, but the child flist is
								// set as a substruct under fieldObj, so fieldObj must be a
								// SubStructField.
								if (!subBO.equals("")) {
									Object objField = InfUtilities
											.makeField(subBO);
									JavaConnectorUtil.traceWrite(5,
											((Field) objField).getPINType());
									String type = ((Field) objField).getPINType();

									if (tmpFlist.hasField((Field) objField)) {
										if (type.equals(PIN_FLDT_SUBSTRUCT)) {
											FList substruct = (FList) tmpFlist
													.getField((Field) objField);
											((FList) substruct)
													.set(
															(SubStructField) fieldObj,
															this
																	.buildNormalFlist(
																			childBO,
																			new Vector(),
																			opCode,
																			ignoreThisObjectAttr,
																			new FList()));
										} else {
											SparseArray sparseArray = (SparseArray) tmpFlist
													.getField((Field) objField);
											if (((AssocArray) sparseArray)
													.size() > 0) {
												FList substruct = (FList) sparseArray
														.elementAt(arrayIndex);
												if (substruct == null) {
													substruct = new FList();
													substruct
															.set(
																	(SubStructField) fieldObj,
																	this
																			.buildNormalFlist(
																					childBO,
																					new Vector(),
																					opCode,
																					ignoreThisObjectAttr,
																					new FList()));
													tmpFlist
															.setElement(
																	(ArrayField) objField,
																	arrayIndex,
																	substruct);
												} else {
													substruct
															.set(
																	(SubStructField) fieldObj,
																	this
																			.buildNormalFlist(
																					childBO,
																					new Vector(),
																					opCode,
																					ignoreThisObjectAttr,
																					new FList()));
												}
											} else {
												FList substruct = (FList) sparseArray
														.getAnyElement();
												substruct
														.set(
																(SubStructField) fieldObj,
																this
																		.buildNormalFlist(
																				childBO,
																				new Vector(),
																				opCode,
																				ignoreThisObjectAttr,
																				new FList()));
												tmpFlist
														.setElement(
																(ArrayField) objField,
																arrayIndex,
																substruct);
											}

										}
									} else {
										FList substruct = new FList();
										substruct
												.set(
														(SubStructField) fieldObj,
														this
																.buildNormalFlist(
																		childBO,
																		new Vector(),
																		opCode,
																		ignoreThisObjectAttr,
																		new FList()));
										if (type.equals(PIN_FLDT_SUBSTRUCT)) {
											tmpFlist.set(
													(SubStructField) objField,
													substruct);
										} else {
											JavaConnectorUtil
													.traceWrite(5,
															"After Value is set");
											tmpFlist
													.setElement(
															(ArrayField) objField,
															arrayIndex,
															substruct);

										}
									}
								} else
									tmpFlist.set((SubStructField) fieldObj,
											this.buildNormalFlist(childBO,
													new Vector(), opCode,
													ignoreThisObjectAttr, new FList()));
							} else {
								// Child-first handling for a single child follows the list case:
								// foreign keys or the Poid are copied from the parent, then the
								// child's verb runs.
								if (executeChildFirst_) { // if child BO's need
															// to be executed
															// before parent BO

									if (text.indexOf('=') != -1) {
										// for each attribute
										int childBOAttrCount = childBO
												.getAttrCount();
										for (int t = 0; t < childBOAttrCount; t++) {
											// get ASI for that attribute
											CxObjectAttr childAttributeDesc = childBO
													.getAttrDesc(t);
											AttrAppSpecInfo childattrASI = new AttrAppSpecInfo(
													childAttributeDesc);
											// if the attribute of childBO is a
											// foreign key
											if (childAttributeDesc
													.isForeignKeyAttr()) {
												// get parent field of that
												// attribute
												String parentName = childattrASI
														.getParentField();
												if (parentName.equals("")) {
													Vector errorArgs = new Vector(
															1);
													errorArgs
															.add(childAttributeDesc
																	.getName());
													JavaConnectorUtil
															.logMsg(JavaConnectorUtil
																	.generateMsg(
																			99061,
																			8,
																			0,
																			1,
																			errorArgs));
												} else {
													// if attribute parentName
													// is found in parent BO
													childBO
															.setAttrValue(
																	t,
																	_obj
																			.getAttrValue(parentName));
												}
											}
										}
									} else {
										// copy the parent's Poid to the child
										childBO.setAttrValue(POID, _obj
												.getAttrValue(POID));
									}
									// As for a list of children, any result other than 0 or 1
									// stops the parent with that result.
									int result = boHandler_.doVerb(childBO, verb_, ctx_);
									if (result != 0 && result != 1)
										throw new PortalConnectorException(result);
								}
								// Recorded even when executeChildFirst_ is off, so rewriteNormal
								// leaves this child alone either way.
								ignoreThisObjectAttr.addElement(childBO);
							}
						}// else single card
					}
				} else {

					// set plain attribute values directly in the flist
					if (valObj == null || valObj.equals(""))
						InfUtilities.setNullField(tmpFlist, fieldObj);
					else
						InfUtilities.setField(tmpFlist, fieldObj, valObj);
				}
			}

			JavaConnectorUtil.traceWrite(5, JavaConnectorUtil
					.generateMsg(99063, 1, 0, 1, msgArgs));
			// argFlist and tmpFlist are the same object, so the caller gets back the list it
			// passed in, now filled.
			argFlist = tmpFlist;
		} catch (PortalConnectorException e) {
			// Failures from recursive calls, including a child's verb result, arrive here and keep
			// their code.
			JavaConnectorUtil.logMsg(e.getMessage());
			throw e;
		} catch (Exception e) {
			// Other exceptions, such as failed casts, become code -1 with message 99017.
			JavaConnectorUtil.logMsg(e.getMessage());
			Vector errArgs = new Vector(1);
			errArgs.addElement(e.toString());
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99017, 8, 0,
					1, errArgs));
			throw new PortalConnectorException(-1, e);
		}

		JavaConnectorUtil.traceWrite(5,  "Final FList is " + argFlist);
		return argFlist;
	}

	////////////////////////////////////////////////////////////////////////////////////
	//
	// REWRITE BUSINESS OBJECT
	//
	////////////////////////////////////////////////////////////////////////////////////

	/*
	 * Copies the values of outflist_ back into the business object, using the
	 * output format configured for the verb.
	 */

	void rewrite() throws PortalConnectorException {

		try {
			Vector msgArgs = new Vector(1);
			msgArgs.add("Rewrite");
			JavaConnectorUtil.traceWrite(5,
					JavaConnectorUtil.generateMsg(99062, 1, 0, 1, msgArgs));
			// if output flist is no write we are done
			if (verbInfo_.getOutputFlist().equals(KEYWORD_NO_WRITE))
				return;
			// NORMAL and Flat take the same path: obj_'s own attributes are read from the whole
			// reply.
			if (verbInfo_.getOutputFlist().equals(KEYWORD_NO_BO_MODEL)) {
				rewriteNormal(obj_, new Vector(), ignoredChild_, outflist_);
				return;
			} else if (verbInfo_.getOutputFlist().equals(KEYWORD_FLAT)) {
				rewriteNormal(obj_, new Vector(), ignoredChild_, outflist_);
				return;
			} else {
				// setCalled turns true at the first object-type attribute of the output layout;
				// until then each plain layout attribute is followed by a full rewriteNormal of
				// obj_.
				boolean setCalled = false;
				Vector rewrittenAttrNames = new Vector();
				// get object representing output
				BusinessObjectInterface outObj = JavaConnectorUtil
						.createBusinessObject(verbInfo_.getOutputFlist());
				JavaConnectorUtil.traceWrite(5,  outObj
						.dump());
				int numRecs = outObj.getAttrCount();

				// traverse through each attribute in output object
				for (int i = 0; i < numRecs; i++) {
					// get attribute description
					CxObjectAttr attr = outObj.getAttrDesc(i);
					if (attr.isObjectEventIdAttr())
						continue;
					// get attribute app specific text
					String text = attr.getAppText();
					String outBoField;
					Object newFieldObj;

					// if attribute type is not an object type
					if (!attr.isObjectType()) {
						Vector splits;
						// Layout text has the form FIELD:Attr; the field is read from the reply
						// into obj_'s attribute Attr, and text without ':' fails at elementAt(1),
						// ending the rewrite with code -1.
						splits = Utilities.split(text,
								APP_SPEC_TEXT_SEPARATOR);
						outBoField = splits.elementAt(1).toString();
						if (outBoField.equals(""))
							continue;
						newFieldObj = InfUtilities.makeField(splits.elementAt(
								0).toString());
						if (outflist_.hasField((Field) newFieldObj)) {
							Object value = outflist_.getField((Field) newFieldObj);
							// A field present with a null value still counts as rewritten, but its
							// attribute keeps its old value.
							if (value != null) {
								obj_.setAttrValue(outBoField, value.toString());
							}
							rewrittenAttrNames.addElement(outBoField);
						}
					} else {
						// An object-type layout attribute reads the element of the output flist
						// parameter array at the index ElementId derives from obj_, and maps obj_
						// from that element alone.
						setCalled = true;
						newFieldObj = InfUtilities.makeField(verbInfo_
								.getOutputFlistParam());
						ElementId elemId = new ElementId();
						SparseArray sparseArray = outflist_
								.get((ArrayField) newFieldObj);
						FList substruct = sparseArray.elementAt(elemId.getElementId(
								obj_, 0, (ArrayField) newFieldObj));
						JavaConnectorUtil.traceWrite(5,  outObj
								.dump());
						rewriteNormal(obj_, rewrittenAttrNames,
								ignoredChild_, substruct);
						continue;
					}
					// With plain layout attributes A and B before object attribute C,
					// rewriteNormal over the whole reply runs after A and again after B, then once
					// more over C's element.
					if (setCalled == false) {// no object attribute has been
												// rewritten yet, so run the
												// normal rewrite
						rewriteNormal(obj_, rewrittenAttrNames,
								ignoredChild_, outflist_);
					}
				}

			}
			// Reached only by the layout path; NoWrite, NORMAL and Flat return before this exit
			// trace.
			JavaConnectorUtil.traceWrite(5, JavaConnectorUtil
					.generateMsg(99063, 1, 0, 1, msgArgs));
			return;
		} catch (PortalConnectorException e) {
			JavaConnectorUtil.logMsg(e.getMessage());
			throw e;
		} catch (Exception e) {
			JavaConnectorUtil.logMsg(e.getMessage());
			Vector msgArgs = new Vector(1);
			msgArgs.addElement(e.toString());
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99018, 8, 0,
					1, msgArgs));
			throw new PortalConnectorException(-1, e);
		}
	}

	/**
	 * Recursively copies values from argFlist into _obj's attributes; attributes whose field is
	 * absent keep their values. ignoreThisObjectAttrNames holds child objects recorded during the
	 * build, and attributes holding them are skipped. Child objects are rebuilt from array
	 * elements, filled from a substruct, or filled from the same flist when no container field is
	 * found.
	 */
	private void rewriteNormal(BusinessObjectInterface _obj,
			Vector rewrittenAttrNames, Vector ignoreThisObjectAttrNames,
			FList argFlist) throws PortalConnectorException {
		try {

			Vector splits = new Vector();
			Object valObj;
			// Shadows the field, so the code below reads the flist of the current recursion level,
			// not the whole reply.
			FList outflist_ = argFlist;
			// elementIdx stays 0 until a new-style ElementId attribute is passed, so attributes
			// before it in _obj's order, and all attributes when ElementId is old style, read any
			// array element instead of a specific one.
			int elementIdx = 0;
			// Loop through each attribute
			int numRecs = _obj.getAttrCount();

			for (int i = 0; i < numRecs; i++) {
				Object fieldObj;

				// Each attribute has its own handler, but any failure still ends the whole
				// rewrite.
				try {

					CxObjectAttr attr = _obj.getAttrDesc(i);
					String text = attr.getAppText();
					String attrType = attr.getTypeName();
					String name = attr.getName();

					// parse the new style ASI when the text contains "="
					AttrAppSpecInfo attrASI = null;
					if (text.indexOf('=') != -1)
						attrASI = new AttrAppSpecInfo(attr);

					if (attrASI == null) {
						if (JavaConnectorUtil
								.isTraceEnabled(5)) {
							JavaConnectorUtil
									.traceWrite(
											5,"InOutInfranet::rewriteNormal : DEBUG attrName = " + name);
							JavaConnectorUtil
									.traceWrite(
											5,"InOutInfranet::rewriteNormal : DEBUG attrText = " + text);
						}
					} else {

						if (JavaConnectorUtil
								.isTraceEnabled(5)) {
							JavaConnectorUtil
									.traceWrite(
											5,"InOutInfranet::rewriteNormal : DEBUG attrName In new ASI = "+ name);
							JavaConnectorUtil
									.traceWrite(
											5,"InOutInfranet::rewriteNormal : DEBUG attrText = "+ attrASI);
						}
					}
					if (attrASI != null) {
						// New-style attributes are skipped when not marked for output, when
						// executed alone, or when they are the ObjectEventId, a PlaceHolder or
						// ElementId.
						if (attr.isObjectEventIdAttr()
								|| !attrASI.getIsOutput()
								|| attrASI.executeAlone()
								|| name.startsWith(PLACEHOLDER)
								|| name.equalsIgnoreCase(ELEMENTID)) {

							// ElementId is read, not written, e.g. "2" makes later array fields
							// read element 2; a non-numeric value gives 1.
							if (name.equalsIgnoreCase(ELEMENTID)
									&& (_obj.getAttrValue(i) != null)) {
								// remember the element id for array lookups
								try{
									elementIdx = Integer
											.parseInt(((String) _obj
													.getAttrValue(i)));
								}catch(Exception e){
									elementIdx=1;
								}
							}
							JavaConnectorUtil.traceWrite(5,  "In continute");
							continue;
						}
					} else if (attr.isObjectEventIdAttr()
							|| name.startsWith(PLACEHOLDER)
							|| name.equalsIgnoreCase(ELEMENTID)) {
						JavaConnectorUtil.traceWrite(5,  "In continute of no ASI");
						continue;
						
						
					}

					Object newFieldObj = null;
					Object valObjTmp = null;
					String newFieldName = "";
					JavaConnectorUtil.traceWrite(5,  name);
					// The verb output parameter names a container field in the reply that holds
					// this attribute's field; empty or Main means the field is looked for
					// directly.
					if (attrASI != null) {
						fieldObj = InfUtilities.makeField(attrASI.getFieldName());
						newFieldName = attrASI.getVerbOutputParam(verb_);

						if (newFieldName.equals(NULL)
								|| newFieldName.equals(MAIN))
							;
						else
							valObjTmp = InfUtilities.makeField(newFieldName);
					} else
						fieldObj = InfUtilities.makeField(text);

					// get value
					// If attribute type is an object type then
					if (attr.isObjectType()) {
						// get value
						valObj = _obj.getAttrValue(i);

						/*
						 * If attribute is multicard then get container
						 * containing objects
						 */
						if (attr.isMultipleCard()) {
							/*
							 * Get container based on object value from business
							 * object get business object from container
							 */
							CxObjectContainerInterface mCont = null;
							// A missing container is replaced by a new one of the attribute's type
							// so the lookups below still work; that container itself is never
							// stored in _obj.
							if (valObj != null) {
								mCont = (CxObjectContainerInterface) valObj;
							} else {
								mCont = JavaConnectorUtil
										.createContainer(attr.getTypeName());
							}
							if (JavaConnectorUtil
									.isTraceEnabled(5)) {
								JavaConnectorUtil
										.traceWrite(5,
												mCont.toString());
							}

							// A container whose first child was recorded during the build as
							// handled apart from the parent is skipped entirely.
							if (mCont.getObjectCount() != 0
									&& ignoreThisObjectAttrNames
											.contains(mCont
													.getBusinessObject(0))) {
								continue;
							}
							JavaConnectorUtil.traceWrite(5,  mCont
									.toString());

							SparseArray sparseArray = null;

							// With an output parameter the array is looked for under that field;
							// otherwise under the attribute's own field.
							if (valObjTmp != null && !newFieldName.equals(MAIN)) {
									if (((FList) outflist_)
											.hasField((Field) valObjTmp)) {
										sparseArray = outflist_
												.get((ArrayField) valObjTmp);
									}
							} else {
								if (outflist_.hasField((Field) fieldObj)) {
									sparseArray = (SparseArray) outflist_
									.get((ArrayField) fieldObj);
								}
							}
							if (sparseArray != null) {
								// Existing children are removed from the container before the
								// returned elements are turned into new ones.
								mCont.removeAllObjects();
								// Values and keys are walked side by side, so each element's key
								// becomes its child's ElementId, e.g. elements 0 and 3 give
								// children with ElementId "0" and "3".
								Enumeration enum1 = sparseArray
										.getValueEnumerator();
								Enumeration enum2 = sparseArray
										.getKeyEnumerator();
								while (enum1.hasMoreElements()) {

									FList substruct = (FList) enum1
											.nextElement();
									String elemId = enum2.nextElement()
											.toString();
									
									if (JavaConnectorUtil
											.isTraceEnabled(5)) {
										JavaConnectorUtil
												.traceWrite(5,
														substruct.toString());
										JavaConnectorUtil
												.traceWrite(5,
														elemId);
									}
									BusinessObjectInterface childBO = JavaConnectorUtil
											.createBusinessObject(attrType);
									JavaConnectorUtil.traceWrite(5,  childBO
											.dump());
									childBO.setAttrValue(ELEMENTID, elemId);
									// A child type without a Poid attribute only traces the miss.
									try {
										childBO.setAttrValue(POID, _obj
												.getAttrValue(POID));
									} catch (CxObjectNoSuchAttributeException e) {
										JavaConnectorUtil
												.traceWrite(5,
														e.toString());
									}

									// Each child is filled from its own element, with the same
									// ignore list passed on.
									rewriteNormal(childBO, new Vector(),
											ignoreThisObjectAttrNames,
											substruct);
									_obj.setAttrValue(i, childBO);
								}
							} else {
								// With no array in the reply, the child is filled from the current
								// flist itself.
								BusinessObjectInterface childBO = JavaConnectorUtil
								.createBusinessObject(attrType);
								JavaConnectorUtil
								.traceWrite(5,
										childBO.dump());
								// An existing first child is reused and given the index ElementId
								// computes for it; without one, a configured output flist
								// parameter makes the new child element 1.
								if (mCont.getObjectCount() != 0) {
									 childBO = mCont
											.getBusinessObject(0);
									ElementId elemId = new ElementId();
									childBO.setAttrValue(ELEMENTID, String.valueOf(elemId
											.getElementId(childBO, 0,
													(ArrayField) fieldObj)));
								} else if ( (verbInfo_.getOutputFlistParam() != null) 
										&& (!verbInfo_.getOutputFlistParam().equals(NULL))){
									
									childBO.setAttrValue(ELEMENTID, "1");
								}
								// An empty container with no output flist parameter is left
								// untouched and no child is written.
								if(mCont.getObjectCount()== 0 && 
										( ((verbInfo_.getOutputFlistParam()== null)) || 
												( (verbInfo_.getOutputFlistParam()!= null) && 
														(verbInfo_.getOutputFlistParam().equals(NULL)) ) 
												)){
									
								}
								else
								{
								mCont.removeAllObjects();
								try {
									childBO.setAttrValue(POID, _obj
											.getAttrValue(POID));
								} catch (CxObjectNoSuchAttributeException e) {
									JavaConnectorUtil
											.traceWrite(5,
													e.getMessage());
								}

								rewriteNormal(childBO, new Vector(),
										ignoreThisObjectAttrNames, outflist_);
								_obj.setAttrValue(i, childBO);
								}
							}
						} else {
							// Single card: a child recorded during the build is skipped; a missing
							// one is created and stored in _obj before it is filled.
							BusinessObjectInterface childBO = (BusinessObjectInterface) valObj;
							if (ignoreThisObjectAttrNames.contains(childBO)) {
								continue;
							}

							if (childBO == null) {
								childBO = JavaConnectorUtil
										.createBusinessObject(attrType);
								_obj.setAttrValue(i, childBO);
							}
							try {
								childBO.setAttrValue(POID, _obj
										.getAttrValue(POID));
							} catch (CxObjectNoSuchAttributeException e) {
								JavaConnectorUtil
										.traceWrite(5,
												e.getMessage());
							}
							// The child's flist is the substruct named by the output parameter,
							// any element of that array, or the substruct under the attribute's
							// own field; if none is in the reply, the child reads from the current
							// flist.
							FList publicFList = null;
							if (valObjTmp != null && !newFieldName.equals(MAIN)) {
								if (((FList) outflist_)
										.hasField((Field) valObjTmp)) {
									if (((Field) valObjTmp).getPINType()
											.equals(PIN_FLDT_SUBSTRUCT))
										publicFList = (FList) ((FList) outflist_)
												.get((SubStructField) valObjTmp);
									else
										publicFList = (FList) ((SparseArray) ((FList) outflist_)
												.get((ArrayField) valObjTmp))
												.getAnyElement();
								}
							} else {
								if (outflist_.hasField((Field) fieldObj))
									publicFList = (FList) outflist_
											.get((SubStructField) fieldObj);
							}
							if (publicFList == null) {
								rewriteNormal(childBO, new Vector(),
										ignoreThisObjectAttrNames, outflist_);
							} else {
								rewriteNormal(childBO, new Vector(),
										ignoreThisObjectAttrNames,
										publicFList);
							}
						}
					} else {
						Object value = null;

						// Plain attributes take the field from the current flist first; only if it
						// is absent is the container named by the output parameter searched.
						if (outflist_.hasField((Field) fieldObj)) {

							value = outflist_.getField((Field) fieldObj);
							JavaConnectorUtil
									.traceWrite(5,
											"Value is" + value);
							// Values are stored in their toString form; a null value leaves the
							// attribute as it was.
							if (value != null)
								_obj.setAttrValue(i, value
										.toString());
						} else if (valObjTmp != null
								&& !newFieldName.equals(MAIN)) {
							if (((Field) valObjTmp).getPINType().equals(
									PIN_FLDT_SUBSTRUCT)) {
								if (outflist_.hasField((Field) valObjTmp)) {
									FList substruct = (FList) outflist_
											.get((SubStructField) valObjTmp);
									if (substruct.hasField((Field) fieldObj)) {
										value = substruct
												.getField((Field) fieldObj);
										JavaConnectorUtil.traceWrite(
												5,
												"Value in substruct is" + value);
										if (value != null)
											_obj.setAttrValue(i, value
													.toString());
									}
								}

							} else {
								if (outflist_.hasField((Field) valObjTmp)) {
									SparseArray sparseArray = (SparseArray) outflist_
											.get((ArrayField) valObjTmp);
									// A nonzero elementIdx, set by an ElementId attribute earlier
									// in _obj, picks that array element; otherwise any element is
									// used.
									if (elementIdx != 0) {
										FList substruct = (FList) sparseArray
												.elementAt(elementIdx);
										if (substruct.hasField((Field) fieldObj)) {
											value = substruct
													.getField((Field) fieldObj);
											JavaConnectorUtil
													.traceWrite(
															5,
															"Value in array is"
																	+ value);
											if (value != null)
												_obj.setAttrValue(
														i, value.toString());
										}
									} else {
										FList substruct = (FList) sparseArray
												.getAnyElement();
										if (substruct.hasField((Field) fieldObj)) {
											value = substruct
													.getField((Field) fieldObj);
											JavaConnectorUtil
													.traceWrite(
															5,
															"Value is" + value);
											if (value != null)
												_obj.setAttrValue(i, value
														.toString());
										}
									}
								}
							}
						}
					}
				} catch (PortalConnectorException e) {
					// Failures from recursive calls are rethrown here with their code.
					JavaConnectorUtil
							.logMsg("InOutInfranet::rewriteNormal : ERROR e = "
									+ e);
					throw e;
				} catch (Exception e) {
					// Other failures, such as failed casts, become code -1 with message 99020.
					JavaConnectorUtil
							.logMsg("InOutInfranet::rewriteNormal : ERROR e = "
									+ e);
					Vector errArgs = new Vector(1);
					errArgs.addElement(e.toString());
					JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(
							99020, 8, 0, 1, errArgs));
					throw new PortalConnectorException(-1, e);
				}
			} // end of for each mapped field

			JavaConnectorUtil
					.traceWrite(
							5,
							"InOutInfranet::rewriteNormal : LOG - _obj = "
									+ _obj.dump());
			JavaConnectorUtil
					.traceWrite(5,
							"InOutInfranet::rewriteNormal : LOG - end");
		} catch (PortalConnectorException e) {
			throw e;
		}
	}

}
