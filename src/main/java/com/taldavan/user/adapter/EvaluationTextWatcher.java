/*
 * Copies the field's full text into the evaluation's content after each edit, so the evaluation
 * holds the typed text without the field being read later.
 */
package com.taldavan.user.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.taldavan.user.model.OrderEvaluation;

/**
 * Stores the typed evaluation text into its evaluation's content.
 */
public class EvaluationTextWatcher implements TextWatcher
{
  final EvaluationAdapter owner;
  /**
   * Public and reassignable; each edit writes to whichever evaluation is set at that moment.
   */
  public OrderEvaluation evaluation;
  public EditText editText;

  public EvaluationTextWatcher(EvaluationAdapter owner, OrderEvaluation evaluation, EditText editText)
  {
    this.owner = owner;
    this.evaluation = evaluation;
    this.editText = editText;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  public void afterTextChanged(Editable s)
  {
    this.evaluation.content = s.toString();
  }
}
