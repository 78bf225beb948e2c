/*
 * Finds public methods on entity objects or classes by exact name through reflection and invokes
 * them. Persistence code can use it to get content values, table name, columns or id, or to build
 * entities from a Cursor or a file line, without knowing the concrete type. Each helper scans
 * getMethods(). The Class-taking variants first create a throwaway instance with the public no-arg
 * constructor. Every reflective helper returns null when no method matches or when anything
 * throws, including a null argument, so callers must null-check. One non-reflective helper builds
 * "col=? AND col=?" selection strings.
 */
package com.br.ellazo.core;

import android.database.Cursor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Retorno {
	
	/**
	 * Names are matched exactly and case-sensitively, and parameter types are ignored. If several
	 * overloads share a name, whichever one getMethods() yields first is invoked.
	 */
	private static final String NOME_METODO_CARREGAR_VALUES = "carregarValues";
	
	private static final String NOME_METODO_GET_NOME_TABELA = "getNomeTabela";
	
	private static final String NOME_METODO_GET_ID = "getId";
	
	private static final String NOME_METODO_GET_COLUNAS = "getColunas";
	
	private static final String NOME_METODO_CARREGAR_ENTIDADE = "carregarEntidade";
	
	private static final String NOME_METODO_CARREGAR_LISTA_ENTIDADE = "carregarListaEntidade";
	
	private static final String NOME_METODO_CONVERTE_LINHA_ARQUIVO_EM_OBJETO = "converteLinhaArquivoEmObjeto";
			
	public static Object retornarContentValuesObjeto(Object objeto){
		try {
			Class classe = objeto.getClass();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_CARREGAR_VALUES)){
					return metodo.invoke(objeto);
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}
	
	public static String retornarNomeDaTabelaObjeto(Object objeto){
		try {
			Class classe = objeto.getClass();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_GET_NOME_TABELA)){
					return (String) metodo.invoke(objeto);
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}
	
	/**
	 * If the class lacks an accessible no-arg constructor, newInstance throws and null is
	 * returned.
	 */
	public static String retornarNomeTabelaObjeto(Class<?> classe){
		try {
			Object objeto = classe.newInstance();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_GET_NOME_TABELA)){
					return (String) metodo.invoke(objeto);
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}
	
	public static String[] retornaGetColunasObjeto(Object objeto){
		try {
			Class classe = objeto.getClass();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_GET_COLUNAS)){
					return (String[])metodo.invoke(objeto);
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}
	
	public static String[] retornaGetColunasObjeto(Class<?> classe){
		try {
			Object objeto = classe.newInstance();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_GET_COLUNAS)){
					return (String[])metodo.invoke(objeto);
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}
	
	public static String retornaWhereNomeCampoIdObjeto(Object objeto) {
		StringBuilder retornoWhereComNomeCampoIdObjeto = new StringBuilder("");
		String[] retornaArrayColunas = null;
		try{
			Class classe = objeto.getClass();
			
			// The loop does not stop at a match, so if overloads exist the last matching method's
			// result is kept.
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_GET_COLUNAS)){
					retornaArrayColunas = (String[]) metodo.invoke(objeto);
				}
			}
			// Column 0 is treated as the id column, so {"_id","nome"} gives "_id = ?". An empty
			// array throws ArrayIndexOutOfBoundsException, which is caught and turned into null.
			if(retornaArrayColunas != null){
				retornoWhereComNomeCampoIdObjeto.append(retornaArrayColunas[0]);
				retornoWhereComNomeCampoIdObjeto.append(" = ?");
				return retornoWhereComNomeCampoIdObjeto.toString();
			} else {
				return null;
			}
		} catch(Exception e){
			return null;
		}	
	}

	public static String[] retornaWhereValorCampoIdObjeto(Object objeto) {
		String[] arrayValores = null;
		try {
			Class classe = objeto.getClass();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_GET_ID)){
					arrayValores = new String[1];
					// A getId returning something other than Integer fails the cast and yields
					// null. A null Integer goes through String.valueOf(Object) and becomes the
					// text "null".
					arrayValores[0] = String.valueOf((Integer)metodo.invoke(objeto));
					return arrayValores;
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}

	public static <T> T retornaCarregarEntidadeObjeto(Class<?> classe, Cursor cursor) { 
		try {
			Object objeto = classe.newInstance();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_CARREGAR_ENTIDADE)){
					// The cast to T is unchecked, so a type mismatch surfaces at the caller's
					// assignment, outside this try block.
					return (T) metodo.invoke(objeto, cursor);
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}

	public static <T> ArrayList<T> retornarCarregarListaEntidadeObjeto(Class<?> classe, Cursor cursor) {
		try {
			Object objeto = classe.newInstance();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_CARREGAR_LISTA_ENTIDADE)){
					// The raw ArrayList is not checked per element, so wrong element types only
					// fail when the caller reads them.
					return (ArrayList)metodo.invoke(objeto, cursor);
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}
	
	public static <T> T retornarConverteLinhaArquivoEmObjeto(Class<?> classe, List<String> listaLinha, String cpfLogin, Integer posicaoImovel) {
		try {
			Object objeto = classe.newInstance();
			
			for(Method metodo : classe.getMethods()){
				
				if(verificaSeEhMetodoEspecificoObjeto(metodo.getName(), NOME_METODO_CONVERTE_LINHA_ARQUIVO_EM_OBJETO)){
					// cpfLogin takes precedence over posicaoImovel, and the one-argument form is
					// used only when both are null. If the found method's parameters do not fit
					// the chosen arguments, invoke throws and null is returned.
					if(cpfLogin != null){
						return (T) metodo.invoke(objeto, listaLinha, cpfLogin);
					} else if(posicaoImovel != null){
						return (T) metodo.invoke(objeto, listaLinha, posicaoImovel);
					}
					return (T) metodo.invoke(objeto, listaLinha);
				}
			}
			return null;
		} catch(Exception e){
			return null;
		}
	}

	public static String retornarStringFormatadaPreparedStatement(String[] arrayAtributos) {
		String stringFormatada = null;
		if(arrayAtributos != null){
			stringFormatada = "";
			for(int posicaoArray = 0; posicaoArray < arrayAtributos.length; ++posicaoArray){
				// For {"a","b"} this produces "a=? AND b=?". An empty array yields "" and a null
				// array yields null.
				stringFormatada = stringFormatada + arrayAtributos[posicaoArray] + "=?";//formar where -> nome_coluna=?
				if((posicaoArray + 1) != arrayAtributos.length){
					stringFormatada = stringFormatada + " AND ";
				}
			}
			return stringFormatada;
		} else {
			return stringFormatada;
		}
	}
	
	/**
	 * The comparison is equivalent to String.equals, and nomeMetodo must not be null.
	 */
	private static boolean verificaSeEhMetodoEspecificoObjeto(String nomeMetodo, String nomeMetodoComparacao){
		boolean ehMetodo = false;
		if(nomeMetodo.compareTo(nomeMetodoComparacao) == 0){
			ehMetodo = true;
		}
		return ehMetodo;
	}
	
}
