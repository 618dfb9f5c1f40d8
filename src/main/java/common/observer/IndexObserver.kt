/*
 * Forwards ObserverEntity updates to an IndexCallback, but only when both attach and load are
 * true.
 */
package common.observer

import java.util.Observable
import java.util.Observer

class IndexObserver(var callBack :IndexCallback):Observer{
    override fun update(observable: Observable?, o: Any?) {
           val entity = (o as ObserverEntity)
           if (entity.attach && entity.load){
               callBack.onIndexChanged(entity.index)
           }
    }

}
