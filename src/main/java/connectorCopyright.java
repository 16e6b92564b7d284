public class connectorCopyright
{
/**
 * A static final String initialized by a literal is a compile-time constant, so referencing
 * classes copy its value.
 */
public static final String copyrights = "Licensed Material - Property of Northwind Northwind(R) ValreDor(R) Connectors, 5724-C11. (C) Copyright Northwind Ltd. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
}
