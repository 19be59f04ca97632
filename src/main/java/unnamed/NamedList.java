// A Vector that carries a name (the list's id, e.g. "vFriend").
package unnamed;

import java.util.Vector;

public class NamedList extends Vector
{
    public String name;

    public NamedList(String name)
    {
        this.name = name;
    }
}
