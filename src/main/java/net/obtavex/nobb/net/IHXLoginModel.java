/*
 * Contract for starting a chat login and registering a failure listener.
 */
package net.obtavex.nobb.net;

public interface IHXLoginModel {
    void Login(String userName, String password);

    void setLoginFailListener(HXLoginModel.LoginListener listener);

}
