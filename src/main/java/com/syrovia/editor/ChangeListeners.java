package com.syrovia.editor;

/********************************************************************
 * Description: 变化监听接口集合。
 *******************************************************************/
public interface ChangeListeners {

    /********************************************************************
     * Description: 属性变化监听器。
     *******************************************************************/
    interface ChangeListener extends ChangeListeners {
        /********************************************************************
         * Description: 接收单个对象的属性变化事件。
         * Parameters: 
         *        event : 
         * Returns: void
         *******************************************************************/
        void onPropChanged(DzProvider.ItemChangeEvent event);
        
    }


    /********************************************************************
     * Description: 变化事件监听接口。
     * 
     *******************************************************************/
    interface EditListChange extends ChangeListeners {
        
        /********************************************************************
         * Description: 接收变化事件。
         * 
         * Parameters: 
         *        listener : 
         * Returns: void
         *******************************************************************/
        void addListener(DzProvider.ChangeEvent listener);
    }

    /********************************************************************
     * Description: 同时支持两种变化监听的接口。
     * 
     *******************************************************************/
    interface DzChangeAware extends ChangeListener, EditListChange {

        
    }

}
