// Stand-in for the IDE's DatabaseProvider.
package oracle.jdeveloper.db.adapter;

public class DatabaseProvider
{
}
