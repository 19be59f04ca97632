// An item option: a template text with "#" for the amount.
package unnamed;

public class Requirement
{
    public Template def;
    public int amount;

    public Requirement()
    {
    }

    public String getText()
    {
        int i = def.name.indexOf('#');
        if(i < 0)
            return def.name;
        return def.name.substring(0, i) + amount + def.name.substring(i + 1);
    }

    /** An option template. */
    public static class Template
    {
        public int id;
        public String name = "";
    }
}
