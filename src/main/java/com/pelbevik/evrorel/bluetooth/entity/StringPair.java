/*
 * A pair of strings with null-safe equals and hashCode over first and second only. The public
 * selected, title and subtitle fields are display state outside that equality, so two pairs can be
 * equal while their selection or titles differ.
 */
package com.pelbevik.evrorel.bluetooth.entity;

public class StringPair
{
    private String first;
    private String second;

    public StringPair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }

    public String getFirst()
    {
        return first;
    }

    public String getSecond()
    {
        return second;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || StringPair.class != o.getClass()) return false;

        StringPair that = (StringPair) o;

        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        return second != null ? second.equals(that.second) : that.second == null;

    }

    @Override
    public int hashCode()
    {
        // Combines as 31 times the hash of first plus the hash of second, with null counting as 0,
        // so two null strings give 0.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    public boolean selected;

    public String title, subtitle;
}
