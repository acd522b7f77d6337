/*
 * Declares an object that binds its arguments into a SQL statement and supplies a token string.
 */
package auth.rpc;

public interface RpcClient
{
    void bindArguments(sqlite.SqlProgram statement);

    String getToken();
}
