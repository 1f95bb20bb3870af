/*
 * Lazily created singleton holding the shared customer data. getCustomerData returns null until
 * setCustomerData has been called.
 */
package unnamed;

import com.selvetor.android.fawryplugin.models.CustomerData;

public class CustomerDataManager {

    public static CustomerDataManager instance;

    public CustomerData customerData;

    public static CustomerDataManager getInstance() {
        if (instance == null)
            instance = new CustomerDataManager();
        return instance;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }
}
