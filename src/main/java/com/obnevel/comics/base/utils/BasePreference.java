/*
 * Base class for typed settings kept in a private SharedPreferences file. A subclass supplies the
 * file name and maps each integer selector to a key, and the getters and setters here resolve that
 * key and read or write it. All access goes through getPreference, which reuses the instance
 * cached by beginTransaction until endTrancation clears it. Otherwise it fetches the file from the
 * given context on each call.
 */
package com.obnevel.comics.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreference {
	
	/**
	 * Non-null only between beginTransaction and endTrancation; while set, it is used instead of
	 * the passed context's preferences.
	 */
	private SharedPreferences preferences;
	
	// Keeps the preferences instance until endTrancation is called.
	public void beginTransaction(Context context){
		preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
	}
	
	public void endTrancation(){
		preferences = null;
	}

	/**
	 * A null key makes every accessor skip storage and return its fallback.
	 */
	protected abstract String getKey(int which);

	protected abstract String getPreferenceName();
	
	public boolean getBoolean(Context context,int which){
		boolean b = false;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				b = getPreference(context).getBoolean(key, false);
			}
		}
		return b;
	}
	/**
	 * Returns false, not dft, when context or key is null; dft applies only when the key is absent
	 * from the file.
	 */
	public boolean getBoolean(Context context,int which,boolean dft){
		boolean b = false;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				b = getPreference(context).getBoolean(key, dft);
			}
		}
		return b;
	}
	
	public int getInt(Context context,int which){
		return getInt(context, which, 0);
	}
	
	/**
	 * A null context or key gives 0 here rather than dft.
	 */
	public int getInt(Context context,int which,int dft){
		int i = 0;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				i = getPreference(context).getInt(key, dft);
			}
		}
		return i;
	}
	
	public long getLong(Context context,int which){
		long l = 0;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				l = getPreference(context).getLong(key, 0);
			}
		}
		return l;
	}
	
	public long getLong(Context context,int which,long dft){
		long l = 0;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				l = getPreference(context).getLong(key, dft);
			}
		}
		return l;
	}

	protected SharedPreferences getPreference(Context context) {
		
		if(context==null)
			return  null;
		if(preferences!=null)
			return preferences;
		return  context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * Unlike the other typed getters, this returns dft on a null context or key.
	 */
	public String getString(Context context,int which,String dft){
		String s = dft;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				s = getPreference(context).getString(key, dft);
			}
		}
		return s;
	}
	
	/**
	 * Each setter opens its own editor and commits one value synchronously, returning commit's
	 * result; false also means context or key was null.
	 */
	public boolean setValue(Context context,int which,int value){
		boolean b = false;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				b = getPreference(context).edit().putInt(key, value).commit();
			}
		}
		return b;
	}
	public boolean setValue(Context context,int which,long value){
		boolean b = false;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				b = getPreference(context).edit().putLong(key, value).commit();
			}
		}
		return b;
	}
	public boolean setValue(Context context,int which,String value){
		boolean b = false;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				b = getPreference(context).edit().putString(key, value).commit();
			}
		}
		return b;
	}
	
	public boolean setValue(Context context,int which,boolean value){
		boolean b = false;
		if(context!=null){
			String key = getKey(which);
			if(key!=null){
				b = getPreference(context).edit().putBoolean(key, value).commit();
			}
		}
		return b;
	}
}
