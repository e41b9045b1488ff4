/*
 * Concrete Epoxy model that shows the text field of TextItemBase in layout qh and adds the
 * generated-model hooks. text must not change once addTo runs, since the pre-bind and post-bind
 * checks compare against the state recorded then.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



public class HistoryTimeViewItem extends TextItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>

{
	
	@Override public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);}
@Override public void handlePreBind(EpoxyViewHolder holder,DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);}

	/**
	 * Registers the model first, then lets debug validation record its current state.
	 */
	@Override public void addTo(EpoxyController controller){super.addTo(controller);addWithDebugValidation(controller);}
@Override public HistoryTimeViewItem id(long itemId) 
	{
		super.id(itemId);
		return this;
	}
	

	
	
	


	@Override
	public boolean equals(Object o)
	{
		if(o == this) {
			return true;
		} else if(!(o instanceof HistoryTimeViewItem)) {
			return false;
		}
		if(!super.equals(o)) {
			return false;
		}
		HistoryTimeViewItem that = (HistoryTimeViewItem) o;

		
			// Null-safe compare: two null texts are equal, while a null and a non-null text are
			// not.
			if(text != null ? !text.equals(that.text) : that.text != null) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			// A null text adds 0; otherwise String.hashCode is added.
			result = 31 * result + (text != null ? text.hashCode() : 0);
		
		return result;
	}

	@Override
	public String toString()
	{
		 // text is printed under the label time=.
		 return new StringBuilder("HistoryTimeViewitem_{")
			
					.append("time=")
					.append(text)
					.append("}")
			.append(super.toString())
			.toString();
	}

}
