package home.historyblock;

import app.ui.binding.BaseHolder;
import app.binding.BinderBase;
import app.ui.binding.ChangeListener;
import app.ui.binding.ItemHolder;
import app.ui.binding.ModelController;

import app.util.text.helper.Texts;

/**
 * The text field is printed as "time" in toString.
 */
public class HistoryTimeViewItem extends TextItemBase implements ChangeListener

{
	
	/**
	 * Both hooks pass the adapter position to fail on mutation after the item is added.
	 */
	@Override public void onModelChangedDuringBind(Object item,int position){fail("The model was changed during the bind call.",position);}
@Override public void onModelChangedBeforeBind(ItemHolder holder,Object item,int position){fail("The model was changed between being added to the controller and being bound.",position);}

	@Override public void attachTo(ModelController controller){controller.addInternal(this);onAttached(controller);}
@Override public BinderBase setItemId(long itemId) 
	{
		super.setItemId(itemId);
		return this;
	}
	
/**
 * The item must be a Holder, or the cast throws ClassCastException.
 */
@Override public void unbindItem(Object item){((Holder) item).binding.unbind();}

@Override public void unbindHolder(BaseHolder holder){((Holder) holder).binding.unbind();}
	
	
	


	/**
	 * Equal only if super.equals holds and the text values match. Two null texts count as equal.
	 */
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

		
			if(text != null ? !text.equals(that.text) : that.text != null) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		
			// Four zero steps multiply super.hashCode() by 923521 before text is mixed in.
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + (text != null ? text.hashCode() : 0);
		
		return result;
	}

	@Override
	public String toString()
	{
		 return Texts.builder("HistoryTimeViewitem_{")
			
					.append("time=")
					.append(text)
					.append("}")
			.append(super.toString())
			.toString();
	}

}
