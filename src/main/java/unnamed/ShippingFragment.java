/*
 * Shipping step of the checkout stepper: it collects receiver name and address, picks governorate,
 * city and area from lookup data, then courier and delivery type from the shipping fees response,
 * and opens the payment step. Chooser dialogs call back into onChooserListItemClick, which stores
 * the choice and clears the selections that depend on it. Lookup data and couriers are loaded on
 * the first tap, and that tap is replayed once the response arrives. On continue the address and
 * courier choices are written to CustomerDataManager and ShippingManager before the payment
 * fragment is added.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.models.Area;
import com.selvetor.android.fawryplugin.models.CalculateShippingFeesResponse;
import com.selvetor.android.fawryplugin.models.City;
import com.selvetor.android.fawryplugin.models.Cost;
import com.selvetor.android.fawryplugin.models.Courier;
import com.selvetor.android.fawryplugin.models.CustomerData;
import com.selvetor.android.fawryplugin.models.DeliveryDataModel;
import com.selvetor.android.fawryplugin.models.Governorate;
import com.selvetor.android.fawryplugin.models.SelectedShippingAddress;
import com.selvetor.android.fawryplugin.models.ShippingInfoResponse;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomEditText;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;
import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;
import com.selvetor.android.fawryplugin.views.interfaces.ChooserListItemOnClickInterface;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.util.List;

public class ShippingFragment extends StepperFragment implements ChooserListItemOnClickInterface {

    /**
     * Set in onViewCreated so the bind methods can look up child views; it must be set before any
     * of them run.
     */
    public View rootView;
    public FawryPluginCustomTextInputLayout receiverLayout;
    public FawryPluginCustomTextInputLayout addressLayout;
    public FawryPluginCustomEditText receiverEdit;
    public FawryPluginCustomEditText addressEdit;
    public FawryPluginCustomTextInputLayout governorateLayout;
    public FawryPluginCustomEditText governorateEdit;
    public FawryPluginCustomTextInputLayout cityLayout;
    public FawryPluginCustomEditText cityEdit;
    public FawryPluginCustomTextInputLayout areaLayout;
    public FawryPluginCustomEditText areaEdit;
    public FawryPluginCustomTextInputLayout courierLayout;
    public FawryPluginCustomEditText courierEdit;
    public FawryPluginCustomTextInputLayout deliveryTypeLayout;
    public FawryPluginCustomEditText deliveryTypeEdit;
    public FawryPluginCustomButton continueButton;
    /**
     * Current selections; each stays null until chosen and is reset when a choice above it
     * changes.
     */
    public Governorate governorate;
    public City city;
    public Area area;
    public Courier courier;
    public DeliveryDataModel deliveryData;
    /**
     * Couriers from the last shipping fees response; null means the next courier tap fetches them
     * again, and it is set back to null whenever governorate, city or area changes.
     */
    public List<Courier> couriers;
    /**
     * Governorate lookup data; null until the first fetch succeeds.
     */
    public ShippingInfoResponse shippingInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shipping, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initViews, because the bind methods read rootView.
        rootView = view;
        initViews(view);
    }

    /**
     * Builds the address from the trimmed text fields and the codes of the chosen location, so
     * governorate, city and area must be non-null; call it only after isAddressValid passes. With
     * no customer data yet a new record is created and registered, otherwise only its address is
     * replaced.
     */
    public final void saveCustomerAddress() {
        String receiver = receiverEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        CustomerData customerData = CustomerDataManager.getInstance().getCustomerData();
        SelectedShippingAddress shippingAddress = new SelectedShippingAddress(receiver, address, governorate.getCode(), city.getCode(), area.getCode());
        if (customerData == null) {
            customerData = new CustomerData(shippingAddress);
            CustomerDataManager.getInstance().setCustomerData(customerData);
        } else {
            customerData.setSelectedShippingAddress(shippingAddress);
        }
    }

    /**
     * Copies the fragment's choices into the shared ShippingManager for later steps.
     */
    public final void saveCourierAndDelivery() {
        ShippingManager.getInstance().setCourier(courier);
        ShippingManager.getInstance().setDeliveryData(deliveryData);
    }

    public final void bindReceiverViews() {
        receiverLayout = rootView.findViewById(R.id.receiver_text_input_layout);
        receiverEdit = rootView.findViewById(R.id.receiver_edit_text);
        // The filter checks only the first character of each inserted chunk: a letter or
        // whitespace lets the whole chunk through, anything else drops it. For example 'a' passes,
        // '7' is dropped, and pasting 'a7' passes because only 'a' is checked.
        receiverEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive as an empty source and must be returned unchanged; otherwise
                // charAt(0) below would throw.
                if (source.length() == 0) { // for backspace
                    return source;
                }
                if (Character.isLetter(source.toString().charAt(0)) || Character.isWhitespace(source.charAt(0))) {
                    return source;
                }
                return "";
            }
        }});
        addressLayout = rootView.findViewById(R.id.address_text_input_layout);
        addressEdit = rootView.findViewById(R.id.address_edit_text);
    }

    public final void bindCourierViews() {
        courierLayout = rootView.findViewById(R.id.courier_text_input_layout);
        courierEdit = rootView.findViewById(R.id.courier_edit_text);
        courierEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fees are calculated for the entered address, so it must be complete first; a
                // failed check also clears any earlier courier choice.
                if (isAddressValid()) {
                    // Couriers are not loaded yet: fetch them and reopen this chooser once they
                    // arrive.
                    if (couriers == null) {
                        fetchCouriers(true);
                    } else {
                        showChooser(couriers, getString(R.string.courier_spinner_title));
                    }
                } else {
                    clearCourierSelection();
                }
            }
        });
        deliveryTypeLayout = rootView.findViewById(R.id.delivery_type_text_input_layout);
        deliveryTypeEdit = rootView.findViewById(R.id.delivery_type_edit_text);
        deliveryTypeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couriers != null && courier != null) {
                    // The delivery options belong to the chosen courier, which was picked from
                    // this same list.
                    List<DeliveryDataModel> deliveryDataModels = couriers.get(couriers.indexOf(courier))
                            .getDeliveryDataModels();
                    showChooser(deliveryDataModels, getString(R.string.delivery_type_spinner_title));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.courier_validation_error_message), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Binds receiver, address and location views; initViews binds the courier views separately.
     */
    public final void bindViews() {
        bindReceiverViews();
        bindGovernorateViews();
    }

    public final void bindGovernorateViews() {
        governorateLayout = rootView.findViewById(R.id.governorate_text_input_layout);
        governorateEdit = rootView.findViewById(R.id.governorate_edit_text);
        governorateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without lookup data the tap starts a fetch, and a successful fetch replays the
                // click to open the chooser.
                if (shippingInfo != null) {
                    List<Governorate> governorates = shippingInfo.getGovernorates();
                    showChooser(governorates, getString(R.string.governorate_spinner_title));
                } else {
                    fetchShippingInfo(true);
                }
            }
        });
        cityLayout = rootView.findViewById(R.id.city_text_input_layout);
        cityEdit = rootView.findViewById(R.id.city_edit_text);
        cityEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities come from the chosen governorate, so a city cannot be picked before a
                // governorate is chosen.
                if (governorate != null) {
                    List<City> cities = governorate.getCities();
                    showChooser(cities, getString(R.string.city_spinner_title));
                } else {
                    governorateLayout.setError(getString(R.string.governorate_validation_error_message));
                }
            }
        });
        areaLayout = rootView.findViewById(R.id.area_text_input_layout);
        areaEdit = rootView.findViewById(R.id.area_edit_text);
        areaEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (city != null) {
                    List<Area> areas = city.getAreas();
                    showChooser(areas, getString(R.string.area_spinner_title));
                } else {
                    UiUtils.setTextInputLayoutErrorMessage(cityLayout, getString(R.string.city__validation_error_message));
                }
            }
        });
    }

    /**
     * Validates shipping address and delivery methods
     * @return true if all validations are valid otherwise return false
     */
    public final boolean isShippingValid() {
        // Address checks run first and stop at the first error, so courier errors only appear once
        // the address is complete.
        return isAddressValid() && validateCourierSelection();
    }

    /**
     * Validates the courier and delivery method selection
     * @return true if courier and delivery types both are selected otherwise return false
     */
    public final boolean validateCourierSelection() {
        if (courier == null) {
            UiUtils.setTextInputLayoutErrorMessage(courierLayout, getString(R.string.courier_validation_error_message));
            return false;
        }
        if (deliveryData == null) {
            UiUtils.setTextInputLayoutErrorMessage(deliveryTypeLayout, getString(R.string.delivery_type_validation_error_message));
            return false;
        }
        return true;
    }

    /**
     * Deselects courier and delivery method
     */
    public final void clearCourierSelection() {
        courierEdit.setText("");
        deliveryTypeEdit.setText("");
        courier = null;
        deliveryData = null;
    }

    /**
     * Validates shipping address
     * @return true if all address info are valid otherwise return false
     */
    public final boolean isAddressValid() {
        // Checks run in form order and stop at the first failure, so only one field shows an error
        // at a time; text made only of whitespace counts as empty because of trim.
        String receiver = receiverEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        if (receiver.isEmpty()) {
            UiUtils.setTextInputLayoutErrorMessage(receiverLayout, getString(R.string.receiver_name_validation_error_message));
            return false;
        }
        if (governorate == null) {
            UiUtils.setTextInputLayoutErrorMessage(governorateLayout, getString(R.string.governorate_validation_error_message));
            return false;
        }
        if (city == null) {
            UiUtils.setTextInputLayoutErrorMessage(cityLayout, getString(R.string.city__validation_error_message));
            return false;
        }
        if (area == null) {
            UiUtils.setTextInputLayoutErrorMessage(areaLayout, getString(R.string.area_validation_error_message));
            return false;
        }
        if (address.isEmpty()) {
            UiUtils.setTextInputLayoutErrorMessage(addressLayout, getString(R.string.address__validation_error_message));
            return false;
        }
        return true;
    }

    /**
     * Saves the address first because the shipping fees request sends the customer data held by
     * CustomerDataManager. When couriers are already loaded, no request is made and only the click
     * is replayed. On failure couriers stays null, so the next tap tries again.
     */
    public final void fetchCouriers(final boolean click) {
        if (couriers == null) {
            saveCustomerAddress();
            ShippingManager.getInstance().fetchShippingFees(getActivity(), new OnRequestComplete() {
                @Override
                public void onSuccess(Object result) {
                    CalculateShippingFeesResponse results = (CalculateShippingFeesResponse) result;
                    couriers = results.getCouriers();
                    if (click) {
                        // Replays the courier tap, which now finds the list and opens the chooser.
                        courierEdit.performClick();
                    }
                }

                @Override
                public void onFailure(AppException cause) {

                }
            });
        } else if (click) {
            courierEdit.performClick();
        }
    }

    /**
     * Unlike fetchCouriers, this always goes to the manager, which answers directly when its own
     * shippingInfo is set.
     */
    public final void fetchShippingInfo(final boolean click) {
        ShippingManager.getInstance().fetchShippingInfo(getActivity(), new OnRequestComplete() {
            @Override
            public void onSuccess(Object result) {
                shippingInfo = (ShippingInfoResponse) result;
                if (click) {
                    governorateEdit.performClick();
                }
            }

            @Override
            public void onFailure(AppException cause) {

            }
        });
    }

    /**
     * When ChooserDialog returns no dialog, a short toast is shown instead.
     */
    public final void showChooser(List<? extends ChooserListDialogItemInterface> items, String title) {
        Dialog dialog = ChooserDialog.showChooserDialog(getActivity(), this, title, 0, items);
        if (dialog != null) {
            dialog.show();
        } else {
            Toast.makeText(getActivity(), "error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChooserListItemClick(Object item) {
        // A location choice clears every level below it and the loaded couriers, since fees depend
        // on the address; a courier choice resets only the delivery type.
        if (item instanceof Governorate) {
            governorate = (Governorate) item;
            governorateEdit.setText(governorate.getItemTitle());
            clearDependentSelections(0);
        } else if (item instanceof City) {
            city = (City) item;
            cityEdit.setText(city.getItemTitle());
            clearDependentSelections(1);
        } else if (item instanceof Area) {
            area = (Area) item;
            areaEdit.setText(area.getItemTitle());
            clearDependentSelections(2);
        } else if (item instanceof Courier) {
            courier = (Courier) item;
            courierEdit.setText(courier.getName());
            deliveryData = null;
            deliveryTypeEdit.setText("");
        } else if (item instanceof DeliveryDataModel) {
            deliveryData = (DeliveryDataModel) item;
            deliveryTypeEdit.setText(deliveryData.getName());
            // Picking a delivery type puts its shipping fee into the cart costs right away, before
            // continue is pressed.
            CartManager.getInstance().updateShippingFees(new Cost(R.string.cost_shipping, "shipping_fees", deliveryData.getShippingFees()));
        }
    }

    /**
     * Level 0 is a governorate change, 1 a city change and 2 an area change. Every level drops the
     * loaded couriers and the courier and delivery choice; level 0 also clears city and area,
     * level 1 only area, and level 2 nothing more. For example, picking a new city keeps the
     * governorate, clears the area and forces couriers to be fetched again.
     */
    public final void clearDependentSelections(int level) {
        couriers = null;
        clearCourierSelection();
        switch (level) {
            case 1:
                area = null;
                areaEdit.setText("");
                break;
            case 0:
                city = null;
                area = null;
                cityEdit.setText("");
                areaEdit.setText("");
                break;
            default:
        }
    }

    @Override
    public void initViews(View view) {
        // Base setup runs first, then the bindings, which need the rootView set in onViewCreated.
        super.initViews(view);
        bindViews();
        bindCourierViews();
        continueButton = view.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving waits for full validation because saveCustomerAddress reads the codes of
                // the chosen governorate, city and area.
                if (isShippingValid()) {
                    saveCustomerAddress();
                    saveCourierAndDelivery();
                    UiUtils.addFragmentToActivity((AppCompatActivity) getActivity(), new PaymentFragment(),
                            false, true, "payment_fragment_tag");
                }
            }
        });
    }

    @Override
    public String getTitle() {
        return getString(R.string.shipping_stepper_header);
    }
}
