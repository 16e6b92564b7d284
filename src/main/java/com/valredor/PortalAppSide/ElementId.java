package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import CxCommon.BusinessObjectInterface;
import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

import com.portal.pcm.ArrayField;
import com.portal.pcm.FList;
import com.portal.pcm.Poid;
import com.portal.pcm.PortalContext;
import com.portal.pcm.SparseArray;
import com.portal.pcm.fields.FldPoid;

/**
 * Chooses the ElementId of an array element: a parseable stored value wins, otherwise the id is
 * computed from the parent's stored maximum.
 */
public class ElementId {

	static public final String COPYRIGHT = "(C) Copyright IBM Corporation yyyy.";

	//Poid attribute name
	static private final String POID = "Poid";
	//ElementId
	static private final String ELEMENTID = "ElementId";
	//The first element id is FIRST_ELEMENT_ID+1
	final static private int FIRST_ELEMENT_ID = 0;

	/** Return  ElementId, uses index if ElementId doesn't exist
	 *
	 * @param boi 	Business Object
	 * @param index 	integer index
	 * @param field 	ArrayField
	 * @return elementId 	ElementId
	 * @throws PortalConnectorException when the parent's stored elements cannot be read
	 */	
	int getElementId(BusinessObjectInterface boi, int index, ArrayField field) throws PortalConnectorException {		
		int elementId = 1;		
		try		
		{
			
			try {			
				//ElementId from the business object
				elementId = Integer.parseInt((String)boi.getAttrValue(ELEMENTID));
			}
			catch(Exception ex)
			{
	            new Poid(PortalConnection.database_);	        	
	        	try {
	        		JavaConnectorUtil.logMsg( (boi.getAttrValue(POID).toString()) );	        		
	        		Poid tempPoid = Poid.valueOf((boi.getAttrValue(POID)).toString());
	        		//max ElementId already stored under the parent
		        	int tempMax = retrieveMaxElementId(tempPoid, field);	        		
		        	// Ids continue after those already stored. With a max of 4, index 0 gets 5 and
		        	// index 2 gets 7.
		        	elementId = (tempMax+(index+1));
		        }		 
		        catch(NullPointerException ex1) 
		        {// No Poid value
		        	// A null Poid value numbers the element as if the parent had no stored
		        	// elements: index 0 gives 1.
		        	elementId = 1+index;
		        }			        
		        catch(CxObjectNoSuchAttributeException ex1) 
		        {// Missing Poid attribute
		        	elementId = 1+index;
		        }
		        catch(PortalConnectorException ex1) 
		        {// The parent's stored elements could not be read
		        	throw ex1;
		        }
		        catch(Exception ex1) 
		        {
				 	// Any other failure numbers the element by its index too.
				 	elementId = 1+index;
		        }
		        
		        // Stored back so a later call on the same object parses it instead of querying
		        // again.
		        try
		        {
		        	//store the computed ElementId
		        	boi.setAttrValue(ELEMENTID,new Integer(elementId));
		        }
		        catch(Exception ex1) 
		        {
		        	JavaConnectorUtil.logMsg(ex1.getMessage());
		        }
		    
			}
		}		
		catch(PortalConnectorException ex1) 
        {
        	throw ex1;
        }
		catch(Exception ex1) 
        {
        	JavaConnectorUtil.logMsg(ex1.getMessage());
        }
		
		return elementId;
	}
	
	/** Retrieve Max ElementId from Database
	 *
	 * @param tempPoid 	Parent Poid
	 * @param field 	ArrayField
	 * @return maxElementId Maximum of the set of elementIds
	 * @throws PortalConnectorException when the parent cannot be read
	 */	
	int retrieveMaxElementId(Poid tempPoid, ArrayField field) throws PortalConnectorException
	{
		try
		{
			// A poid with id -1 names an object not created yet, which holds no elements.
			if (tempPoid.getId() == -1)
				return 0;
			FList fList = new FList();
			fList.set(com.portal.pcm.fields.FldPoid.getInst(), tempPoid);
			
			PortalContext ctx = PortalConnection.portalConnect();
			FList outFList;
			try {
				//opcode 3 on the parent poid, no flags
				outFList = PortalConnection.portalExecOpcode(ctx,3,0,false,fList);
			} finally {
				// handed back even when the read fails, so terminate does not wait for it
				PortalConnection.portalDisconnect(ctx);
			}
			
			SparseArray stored = outFList.get(field);
			// 0 means the parent holds no elements, so the caller's result becomes index+1.
			return stored == null ? 0 : Utilities.max(stored.getKeyEnumerator());
		}
		catch(Exception ex1) 
        {
        	JavaConnectorUtil.logMsg(ex1.getMessage());
			// A failed read tells nothing of the stored maximum.
			throw new PortalConnectorException(-1, ex1);
	    }		
	
	}

} // end of class
