/*
 * Pairs a list of items of type T with the code and message fields inherited from BaseResult; the
 * overrides only read and write those inherited fields.
 */
package v.b.https.bean;

import java.util.List;

public class ListResult<T> extends BaseResult {

    private List<T> list;

    @Override
    public int getCode() {
        return code;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Success means a code of exactly 1, and any other code, including 0, gives false.
     */
    public boolean isSuccess() {
        return getCode() == 1;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }
}
