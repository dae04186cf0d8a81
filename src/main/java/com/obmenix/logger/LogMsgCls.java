package com.obmenix.logger;

/**
 * Represents a log msg class.
 *
 */
public interface LogMsgCls
{
   /**
    * Returns the label of this log msg class
    *
    * @return the label of this log msg class
    */
   public String getClsLabel();

   /**
    * Returns the id of this log msg class
    *
    * @return the id of this log msg class
    */
   public String getClsID();

   /**
    * Returns the id of the parent log msg class (or null if
    * this log msg class is not a child log msg class)
    *
    * @return the id of the parent class
    */
   public String getParentClsID();
}
