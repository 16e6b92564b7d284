package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import CxCommon.BusinessObjectInterface;

import com.portal.pcm.PortalOp;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Parses the verb application text of a business object verb into the
 * opcode, flags and input/output flist settings.
 */
class VerbInfo extends CWUtilities
{
	static protected final boolean DEBUG = false;
  protected static final String VERB_INFO_ERROR = "ERROR";

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation yyyy.";

 	protected static final char ITEM_VERB_INFO_SEPARATOR = ';'; 
	protected static final char FLAG_SEPARATOR = '#';
					 
  protected static final int OPCODE_DEFAULT = 0;
  
  protected static final int DEFAULT_FLAG = 0;

  protected static final String MODELINPUT_DEFAULT = "NORMAL";  
  
  // the default value for all parameters is empty string "";
  protected static final String PARAMMODELINPUT2_DEFAULT = "";
  protected static final String PARAMMODELINPUT_DEFAULT = "";

  protected static final String MODELOUTPUT_DEFAULT = "NORMAL";  
  protected static final String PARAMMODELOUTPUT_DEFAULT = "";

	private Hashtable propertyList = new Hashtable();

	private VerbInfo()
  {
  }
	
	// accepts either name=value items or positional items, separated by ';'
	public void getVerbInfo(String verbInfoValue) throws PortalConnectorException
	{
    try
    {
      // build the message for info level for trace
      Vector msgVector = new Vector();
      msgVector.addElement("getVerbInfo");

      JavaConnectorUtil.traceWrite (5, 
        JavaConnectorUtil.generateMsg(
          99062, 
          1, 
          0, 
          1, msgVector));
 			
			// we need to further to split it into sub items
      if (verbInfoValue.indexOf('=') != -1)
      {
        Vector vSplittedVerbInfoItems = Utilities.split (verbInfoValue, ITEM_VERB_INFO_SEPARATOR);

	
        Object itemValue = "";
        String itemName = "";

        Enumeration vEnum = vSplittedVerbInfoItems.elements();
        while (vEnum.hasMoreElements())
        {
          Vector vNameValue = Utilities.split ((String) vEnum.nextElement(), '=');
          
          // an item without '=' takes "" rather than the previous item's value
          itemValue = vNameValue.size() > 1 ? vNameValue.elementAt(1) : "";
  				
  				itemName = (String)vNameValue.elementAt (0);
  				if (itemName.equals ("Flag"))
          {
            // Flag must be a decimal int. A bad value throws to the outer catch, which fails the
            // whole verb text.
            itemValue = new Integer((String)itemValue);
  				}
  				
          if (itemName.equals ("TFlag"))
          {
            // Only "true", ignoring case, gives true. Any other text gives false.
            itemValue = new Boolean((String)itemValue);
  				} 				
          				
  				propertyList.put (itemName, itemValue);
  			}
  		// end of if (verbInfo.indexOf('=') != -1)
  		}
  		else
  		{
        Vector vSplittedVerbInfoItems = Utilities.split (verbInfoValue, ITEM_VERB_INFO_SEPARATOR);

        // The positional form is opcode[#flag];tflag;IF[#IFP[#IFM]];OF#OFP, and the cases fall
        // through on purpose. For example, "OP#1;true;A#B#C;D#E" sets all eight entries. More than
        // four items sets nothing.
        switch (vSplittedVerbInfoItems.size ())
  			{
          
  				case 4: 
  					String OFElement = (String) vSplittedVerbInfoItems.elementAt (3);
            // Without '#' the output flist entries keep their defaults. Parts after a second '#'
            // are ignored.
            if (OFElement.indexOf (FLAG_SEPARATOR) != -1)
            {
              Vector vTemp = Utilities.split(OFElement, FLAG_SEPARATOR);
              propertyList.put("OF", (String) vTemp.elementAt(0));
              propertyList.put("OFP",(String) vTemp.elementAt(1));        
            }         
          	
  				case 3:
  					String IFElement = (String) vSplittedVerbInfoItems.elementAt (2);
            Vector vSubItems = Utilities.split (IFElement, FLAG_SEPARATOR);
            
            // Sub-items fall through, so three parts set IFM, IFP and IF.
            switch (vSubItems.size())
            {
               case 3: 
                   propertyList.put("IFM", (String) vSubItems.elementAt(2)); 
               case 2: 
                   propertyList.put("IFP", (String) vSubItems.elementAt(1)); 
               case 1: 
                  propertyList.put("IF", (String) vSubItems.elementAt(0)); 
                  break;
              default:   
                // too many sub items: the input flist settings are left unchanged
                break;
            } 
          		
  				case 2:
            if ((String) vSplittedVerbInfoItems.elementAt (1) != null)
            {
              propertyList.put ("TFlag", new Boolean((String)vSplittedVerbInfoItems.elementAt (1)));
            }
  	
  				case 1: 
  					String OpcodeElement = (String) vSplittedVerbInfoItems.elementAt(0);
            Vector vFlagOpcode = Utilities.split(OpcodeElement, FLAG_SEPARATOR);
            // A flag is taken only with exactly one '#'. "OP#3#x" keeps flag 0 and opcode "OP".
            if (vFlagOpcode.size() == 2)
            {
              // A non-numeric flag throws, which fails the whole verb text.
              propertyList.put ("Flag", new Integer(vFlagOpcode.elementAt(1).toString()));                
            }
            else
            {
              propertyList.put ("Flag", new Integer(DEFAULT_FLAG));
            }

            propertyList.put ("OpCode", vFlagOpcode.elementAt (0).toString());
        		break;
  				default:
            break;
   		}
      // The input text is logged only in positional mode.
      Vector vMsgArgs = new Vector (1);
      
      // print out the Input string
      vMsgArgs.add (verbInfoValue);						
      JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(
        99064, 
        1, 
        0, 
        1, vMsgArgs));
		// end of if (verbInfo.indexOf('=') != -1) ... else ...
    }
	}
    catch (Exception e)
    {
      // The verb text is unusable: the constructor logs it with the object and verb.
      JavaConnectorUtil.traceWrite (5, e.getMessage());
      throw new PortalConnectorException(-1, e);
    }
    
    // build the message for info level for trace
    JavaConnectorUtil.traceWrite (5, toString());
	}


	public int getOpcode()
	{
		// The opcode is kept as a name and converted on each call.
		int iOpCode = PortalOp.stringToOp ((String) propertyList.get ("OpCode"));
		return (iOpCode);
	}

	public int getFlag()
	{
		int flag = 0;
		
		try
		{
			// This falls back to 0 when the entry is missing or not an Integer.
			flag = ((Integer) propertyList.get ("Flag")).intValue();
		}
		catch (Exception e)
		{
			JavaConnectorUtil.traceWrite (5, e.getMessage());
		}
		return (flag);
	}

	public boolean getTransFlag()
	{
		boolean tflag = false;
		try
		{
			tflag =  ((Boolean) propertyList.get ("TFlag")).booleanValue();
		}
		catch (Exception e)
		{
			JavaConnectorUtil.traceWrite (5, e.getMessage());
		}
		return (tflag);		
	}

    
	public String getInputFlist()
	{
		return (String) propertyList.get ("IF");
	}

	public String getInputFlistParam()
	{
		return (String) propertyList.get ("IFP");
	}
	
	public String getInputFlistMode()
	{
		return (String) propertyList.get ("IFM");
	}
	
	public String getOutputFlist()
	{
		return (String) propertyList.get ("OF");
	}

	public String getOutputFlistParam()
	{
		return (String) propertyList.get ("OFP");
	}

	public void setInputFlist (String inputFlist)
	{
		propertyList.put("IF", inputFlist);
	}
		
	/**
	 * Defaults are stored first. Verb text that is empty or sets only some items then leaves every
	 * other entry with a usable value.
	 */
	VerbInfo (BusinessObjectInterface bo, String verb) throws PortalConnectorException
	{
		try
		{
      // build the message for info level for trace
      JavaConnectorUtil.traceWrite (5, 
        JavaConnectorUtil.generateMsg(
          99062, 
          1, 
          0, 
          0, null));
			    
			// set the default values
			propertyList.put ("OpCode", "");
			propertyList.put ("Flag", new Integer(DEFAULT_FLAG));
			propertyList.put ("IF", MODELINPUT_DEFAULT);
			propertyList.put ("IFP", PARAMMODELINPUT_DEFAULT);
			propertyList.put ("IFM", PARAMMODELINPUT2_DEFAULT);
			propertyList.put ("OF", MODELOUTPUT_DEFAULT);
			propertyList.put ("OFP", PARAMMODELOUTPUT_DEFAULT);
			propertyList.put ("TFlag", new Boolean (false));                             
			
				
			String verbInfo = bo.getVerbAppText(verb);
			if ((verbInfo == null) || (verbInfo.equals("")))
			{
				// log message that verb info is empty or not set
        Vector vMsgArgs = new Vector(3);
				vMsgArgs.addElement ("null");
        vMsgArgs.addElement (bo.getName());
        vMsgArgs.addElement (verb);

				JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(
					99042, 
					6, 
					0, 
					3, vMsgArgs));
				// Empty or missing verb text is logged but is not an error. The object keeps all
				// defaults.
				return;
			}

			// Get the value that is set in the verb app text
			getVerbInfo (verbInfo);				
		}
		catch (Exception ex)
		{
			JavaConnectorUtil.logMsg (ex.getMessage());
      Vector vMsgArgs = new Vector(3);
			vMsgArgs.addElement(ex.toString());
      vMsgArgs.addElement (bo.getName());
      vMsgArgs.addElement (verb);
      JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(
        99042,                                   
        6, 
        0, 
        3, vMsgArgs));
				
			// Any failure is wrapped with status -1 after logging the business object and verb.
			throw new PortalConnectorException(-1, ex);
		}
	}

	/**
	 * Entries come out in Hashtable key order, not in the order they were set.
	 */
	public String toString()
	{
		String vResult = "";
		Enumeration eEnum = propertyList.keys();
		String key;


		Object item;
		while (eEnum.hasMoreElements())
		{
			key = (String)eEnum.nextElement();
			item = propertyList.get (key);
			vResult += key + "=" + item + ";";
		}
		return vResult;
	}
}
