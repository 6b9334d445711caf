/*
 * Holds a contact's name and number, plus public pinYin, initial and isAdded fields that callers
 * fill in. Equality and hash code use only name and number, both compared null-safely. Entries
 * that differ only in pinYin, initial or isAdded are therefore equal and land on the same key in
 * hash-based collections.
 */
package com.pelbevik.evrorel.tools.business.models;

public class PhoneInfo {
	private String name;
	private String number;
	public String pinYin;
	public String initial;

	public boolean isAdded = false;

	public PhoneInfo(String pName,String pNumber){
		this.name = pName;
		this.number = pNumber;
	}
	public String getName(){
		return this.name;
	}
	public String getNumber(){
		return this.number;
	}
	
	@Override
    public boolean equals(Object o){
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneInfo that = (PhoneInfo) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return !(number != null ? !number.equals(that.number) : that.number != null);

    }

    @Override
    public int hashCode(){
        // This combines the same two fields that equals compares, with a null field counting as 0,
        // so equal objects always get equal hashes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (number != null ? number.hashCode() : 0);
        return result;
    }
}
