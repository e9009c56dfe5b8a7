/*
 * An ArrayList of VSKard items that can be passed through a Parcel along with an integer code and
 * a current-position cursor. writeToParcel and the private Parcel constructor must keep the same
 * field order: code, position, size, then each element.
 */
package com.lantarex.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantarex.item.VSKard;

import java.util.ArrayList;

public class VKArrayList<T extends VSKard> extends ArrayList<T> implements Parcelable {
	private static final long serialVersionUID = 1L;
	
	private int _currentPosition = 0;
	private int _code;
	
	@Override
	public boolean remove(Object object) {
		boolean removed = super.remove(object);		
		// Clamps the cursor to the new last index. For example, size 3 at position 2 drops to
		// position 1 after a removal, and an emptied list leaves it at -1.
		if(_currentPosition >= this.size())
			_currentPosition = this.size() - 1;
		return removed;
	}
	
	@Override
	public T remove(int idx) {
		T obj = super.remove(idx);		
		if(_currentPosition >= this.size())
			_currentPosition = this.size() - 1;
		return obj;
	}
	
	public void setCode(int code) {
		_code = code;
	}
	
	public VKArrayList() { }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_code);
		dest.writeInt(_currentPosition);
		int size = this.size();
		dest.writeInt(size);
		for(int i = 0; i < size(); ++i) {
			// Each element must itself implement Parcelable, or this cast throws.
			dest.writeParcelable((Parcelable) this.get(i), flags);
		}
	}
	
	public static final Parcelable.Creator<VKArrayList> CREATOR = new Creator<VKArrayList>() {		
		@Override
		public VKArrayList[] newArray(int size) {
			return new VKArrayList[size];
		}
		
		@Override
		public VKArrayList createFromParcel(Parcel source) {
			return new VKArrayList(source);
		}
	};
	
	private VKArrayList(Parcel in) {
		_code = in.readInt();
		_currentPosition = in.readInt();
		int size = in.readInt();
		for(int i = 0; i < size; ++i) {
			T obj = (T) (VSKard) in.readParcelable(this.getClass().getClassLoader());
			this.add(obj);
		}
	}
	
	@Override
	public String toString() {
		String result = ""; 
		
		// Joins the element strings with commas inside brackets; an empty list gives [].
		if(this.size() >= 1)
			result = this.get(0).toString();
		for(int i = 1; i < size(); ++i)
			result = result + "," + this.get(i).toString();
		
		result = "[" + result + "]";
		
		return result;
	}
}
