/*
 * Holds the game's display text as public static LocalizedString objects, each an anonymous
 * subclass whose seven methods return the wording for English, Spanish, Filipino, French,
 * Indonesian, Portuguese and Vietnamese. Some methods build their result on every call from plain
 * text, Colors helper calls and the current GameConfig.lastValue, so those results follow later
 * changes to that value. Many entries answer several languages by calling english() on the same
 * object, which ties those languages to the English wording. Tokens in braces such as {value},
 * {num}, {N} or {color} stay in the returned text. fillGuessMessage is the only method here that
 * fills any: it replaces {playerName} and {color} in what guessColorQuestion.getLocalized()
 * returns.
 */
package app.strings;

import app.config.GameConfig;
import app.util.Colors;

/**
 * Has no instance members, so everything is reached through the static fields and the one static
 * helper. The field initializers run once, top to bottom, when the class is first initialized, so
 * each entry is a single shared object. None of the fields is final, so an assignment anywhere in
 * the program replaces an entry for every later reader, fillGuessMessage included.
 */
public class Messages
{
    /**
     * Every method returns a fixed literal with no Colors calls or tokens. Each language has its
     * own sentence, so changing one language's wording leaves the other six untouched.
     */
    public static LocalizedString comingSoon = new LocalizedString() {
        @Override
        public String english() {
            return "This feature will update soon";
        }

        @Override
        public String spanish() {
            return "Esta función se actualizará pronto";
        }

        @Override
        public String filipino() {
            return "Ang tampok na ito ay maa-update sa lalong madaling panahon";
        }

        @Override
        public String french() {
            return "Cette fonctionnalité sera bientôt mise à jour";
        }

        @Override
        public String indonesian() {
            return "Fitur ini akan segera diperbarui";
        }

        @Override
        public String portuguese() {
            return "Este recurso será atualizado em breve";
        }

        @Override
        public String vietnamese() {
            return "Tính năng này sẽ sớm cập nhật";
        }
    };

    /**
     * Six methods return the same upper-case English word, and only vietnamese() returns different
     * text. Those six are typed-out literals, not calls to english(), so a change to the English
     * wording has to be repeated in spanish() through portuguese() to keep them matching.
     */
    public static LocalizedString received = new LocalizedString() {
        @Override
        public String english() {
            return "RECEIVED";
        }

        @Override
        public String spanish() {
            return "RECEIVED";
        }

        @Override
        public String filipino() {
            return "RECEIVED";
        }

        @Override
        public String french() {
            return "RECEIVED";
        }

        @Override
        public String indonesian() {
            return "RECEIVED";
        }

        @Override
        public String portuguese() {
            return "RECEIVED";
        }

        @Override
        public String vietnamese() {
            return "NHẬN";
        }
    };

    /**
     * Follows the same pattern as received: the English heading is written out again in five more
     * methods, and vietnamese() alone has its own wording. Compare bet, where the copies are calls
     * to english() and a single edit covers them.
     */
    public static LocalizedString chooseMode = new LocalizedString() {
        @Override
        public String english() {
            return "CHOOSE MODE";
        }

        @Override
        public String spanish() {
            return "CHOOSE MODE";
        }

        @Override
        public String filipino() {
            return "CHOOSE MODE";
        }

        @Override
        public String french() {
            return "CHOOSE MODE";
        }

        @Override
        public String indonesian() {
            return "CHOOSE MODE";
        }

        @Override
        public String portuguese() {
            return "CHOOSE MODE";
        }

        @Override
        public String vietnamese() {
            return "CHỌN CHẾ ĐỘ CHƠI";
        }
    };

    /**
     * Mixed-case sibling of chooseMode. english() through portuguese() each return the same
     * one-word literal, and vietnamese() returns its own word, so a change to the English word
     * means editing six literals.
     */
    public static LocalizedString choose = new LocalizedString() {
        @Override
        public String english() {
            return "Choose";
        }

        @Override
        public String spanish() {
            return "Choose";
        }

        @Override
        public String filipino() {
            return "Choose";
        }

        @Override
        public String french() {
            return "Choose";
        }

        @Override
        public String indonesian() {
            return "Choose";
        }

        @Override
        public String portuguese() {
            return "Choose";
        }

        @Override
        public String vietnamese() {
            return "Chọn";
        }
    };

    /**
     * Each method concatenates plain text with two Colors.gold segments on every call, because the
     * expression sits inside the method rather than in a stored field. english() and vietnamese()
     * open with a plain word before the first gold segment. The other five begin directly with a
     * gold segment, so in those languages the coloured part starts at the first character. The
     * plain pieces carry the spaces between segments.
     */
    public static LocalizedString drawTwoRule = new LocalizedString() {
        @Override
        public String english() {
            return "Can " + Colors.gold("place card +2 on card +2 placed before") + " without drawing any card. " + Colors.gold("The effect of +2 card will be stack") + " for the next player.";
        }

        @Override
        public String spanish() {
            return Colors.gold("Tarjetas beat + 2 en cartas + 2") + " sin tener que robar más cartas. " + Colors.gold("El efecto de la carta +2 se acumulará") + " al siguiente jugador.";
        }

        @Override
        public String filipino() {
            return Colors.gold("ilagay ang card +2 sa card +2 na inilagay bago") + " nang hindi gumuhit ng anumang card. " + Colors.gold("epekto niya ng +2 card ay isasalansan") + " para sa susunod na player.";
        }

        @Override
        public String french() {
            return Colors.gold("jouer +2 sur une carte +2 précédemment jouée") + " sans avoir à piocher plus de cartes. " + Colors.gold("Les effets de la carte sont empilés") + " au joueur suivant.";
        }

        @Override
        public String indonesian() {
            return Colors.gold("letakkan kartu +2 pada kartu +2 yang diletakkan sebelumnya") + " tanpa menggambar kartu apa pun. " + Colors.gold("Efek dari +2 kartu akan bertumpuk") + " untuk pemain berikutnya.";
        }

        @Override
        public String portuguese() {
            return Colors.gold("Beat cards + 2 em cartões + 2") + " sem ter que tirar mais cartas. " + Colors.gold("O Efeito do cartão + 2 será empilhado") + " para o próximo jogador.";
        }

        @Override
        public String vietnamese() {
            return "Có thể " + Colors.gold("đánh lá bài +2, +4 lên lá bài +2 đã đánh trước đó") + " mà không phải rút thêm bài. " + Colors.gold("Hiệu ứng lá bài sẽ cộng dồn") + " cho người chơi tiếp theo.";
        }
    };

    /**
     * Uses two Colors.gold and two Colors.green segments per language, joined by plain pieces that
     * hold the spacing. spanish(), portuguese() and vietnamese() also put a leading space inside
     * the first gold argument. When editing any piece, keep its edge spaces, or neighbouring words
     * run together. english() and vietnamese() end on the second green segment, while the other
     * five add a plain closing clause after it.
     */
    public static LocalizedString exchangeSevenRule = new LocalizedString() {
        @Override
        public String english() {
            return Colors.gold("Placing card number 7") + " allows you to " + Colors.gold("exchange") + " your cards with a specific player, " + Colors.green("placing card 0") + " will " + Colors.green("exchange all player cards.");
        }

        @Override
        public String spanish() {
            return Colors.gold(" Golpea las cartas número 7") + " te permite " + Colors.gold("intercambiar") + " con cualquier jugador," + Colors.green("hit número de tarjeta 0") + " voluntad " + Colors.green("intercambiar todas las cartas de jugador") + " siguiendo la dirección del círculo.";
        }

        @Override
        public String filipino() {
            return Colors.gold("paglalagay ng numero ng card 7") + " ay magpapahintulot sa iyo na " + Colors.gold("exchange") + " ang iyong mga kard na may isang tiyak na player, " + Colors.green("paglalagay ng card 0") + " will " + Colors.green("palitan ang lahat ng mga kard ng player") + " sumusunod sa direksyon ng bilog.";
        }

        @Override
        public String french() {
            return "Appuyez sur " + Colors.gold("Numéro de carte 7") + " vous autorise " + Colors.gold("changer le") + " Avec n’importe quel joueur, " + Colors.green("numéro de carte 0") + " volonté " + Colors.green("tous les joueurs changent de carte") + " suivant la direction du cercle.";
        }

        @Override
        public String indonesian() {
            return Colors.gold("Menempatkan nomor kartu 7") + " akan memungkinkan Anda untuk " + Colors.gold("exchange") + " kartu Anda dengan pemain tertentu, " + Colors.green("menempatkan kartu 0") + " will " + Colors.green("tukar semua kartu pemain") + " mengikuti arah lingkaran.";
        }

        @Override
        public String portuguese() {
            return Colors.gold(" colocação do cartão número 7") + " vontade permite que você " + Colors.gold("troca") + " com qualquer jogador," + Colors.green("colocando cartão 0") + " vai " + Colors.green("Todos os jogadores trocam de cartas") + " seguindo a direção do círculo.";
        }

        @Override
        public String vietnamese() {
            return "Đánh" + Colors.gold(" lá bài số 7") + " cho phép chọn " + Colors.gold("đổi bài") + " với người chơi khác, đánh " + Colors.green("lá bài số 0") + " sẽ " + Colors.green("đổi bài toàn bộ người chơi");
        }
    };

    /**
     * english(), spanish(), filipino(), indonesian() and portuguese() return the same literal, and
     * french() and vietnamese() have their own words. vietnamese() returns exactly the text of
     * howToPlay's vietnamese(), so in that language the two entries read alike.
     */
    public static LocalizedString tutorial = new LocalizedString() {
        @Override
        public String english() {
            return "Tutorial";
        }

        @Override
        public String spanish() {
            return "Tutorial";
        }

        @Override
        public String filipino() {
            return "Tutorial";
        }

        @Override
        public String french() {
            return "Didacticiel";
        }

        @Override
        public String indonesian() {
            return "Tutorial";
        }

        @Override
        public String portuguese() {
            return "Tutorial";
        }

        @Override
        public String vietnamese() {
            return "Hướng dẫn";
        }
    };

    /**
     * Every language follows one layout: a plain lead-in, a Colors.red segment naming the colour
     * and a full stop, then a double newline and one more newline inside the closing sentence.
     * That is three newline characters in all. In English the result is the line ending in the red
     * words, an empty line, and the closing sentence split over two lines. A rewording should keep
     * the breaks where they are so the line count stays the same.
     */
    public static LocalizedString redCardRule = new LocalizedString() {
        @Override
        public String english() {
            return "This card is the card with " + Colors.red("red color") + ".\n\nYou can place\ncards with the same color.";
        }

        @Override
        public String spanish() {
            return "Esta tarjeta es la tarjeta con " + Colors.red("rojo") + ".\n\n¡Puedes golpear\ncartas del mismo color!";
        }

        @Override
        public String filipino() {
            return "Ang card na ito ay ang " + Colors.red("pulang kulay") + ".\n\nMaaari kang maglaro\nng mga kard ng parehong kulay!";
        }

        @Override
        public String french() {
            return "Cette carte est la carte avec " + Colors.red("couleur rouge") + ".\n\nVous pouvez placer\ndes cartes de la même couleur.";
        }

        @Override
        public String indonesian() {
            return "Kartu ini adalah kartu dengan " + Colors.red("Merah") + ".\n\nAnda dapat memukul\nkartu dengan warna yang sama!";
        }

        @Override
        public String portuguese() {
            return "Este cartão é o cartão com " + Colors.red("Vermelho") + ".\n\nPode acertar\ncartas da mesma cor!";
        }

        @Override
        public String vietnamese() {
            return "Ở đây là lá bài có " + Colors.red("màu đỏ") + ".\n\nBạn có thể đánh được\nnhững lá bài có cùng màu!";
        }
    };

    /**
     * A plain instruction, one newline, then a Colors.red phrase. Six methods end with a plain
     * full stop right after the red segment. vietnamese() puts a plain word before the stop, so in
     * that language the red phrase is not the last visible text.
     */
    public static LocalizedString clickRedCard = new LocalizedString() {
        @Override
        public String english() {
            return "Click to place\n" + Colors.red("this red card") + ".";
        }

        @Override
        public String spanish() {
            return "Haga clic para colocar\n" + Colors.red("esta tarjeta roja") + ".";
        }

        @Override
        public String filipino() {
            return "I-click upang ilagay\n" + Colors.red("ang pulang kard na ito") + ".";
        }

        @Override
        public String french() {
            return "Cliquez pour placer\n" + Colors.red("ce carton rouge") + ".";
        }

        @Override
        public String indonesian() {
            return "Klik untuk menempatkan\n" + Colors.red("kartu merah ini") + ".";
        }

        @Override
        public String portuguese() {
            return "Pressione para bater\n" + Colors.red("O cartão é vermelho") + ".";
        }

        @Override
        public String vietnamese() {
            return "Nhấn để đánh\n" + Colors.red("lá bài có màu đỏ") + " này.";
        }
    };

    /**
     * Four newline characters come before the Colors.skyBlue segment, two of them together to
     * leave an empty line, and the coloured phrase closes the text. This is the reverse of
     * redCardRule, where the coloured part sits on the first line. Every language keeps a space
     * just before the last newline, so the line before the coloured phrase ends in a space.
     */
    public static LocalizedString sameNumberRule = new LocalizedString() {
        @Override
        public String english() {
            return "Or you can place\ncards with the same number.\n\nThis card is \n" + Colors.skyBlue("the card with number 2") + ".";
        }

        @Override
        public String spanish() {
            return "O puedes golpear\ncartas con el mismo número.\n\nEsta tarjeta es \n" + Colors.skyBlue("la tarjeta con el numero 2") + ".";
        }

        @Override
        public String filipino() {
            return "O maaari mong ilagay ang mga\ncard na may parehong numero.\n\nAng kard na ito ay \n" + Colors.skyBlue("ang kard na may bilang 2") + ".";
        }

        @Override
        public String french() {
            return "Ou vous pouvez placer\ndes cartes avec le même numéro.\n\nCette carte est \n" + Colors.skyBlue("la carte avec le numéro 2") + ".";
        }

        @Override
        public String indonesian() {
            return "Atau Anda dapat menempatkan\nkartu dengan nomor yang sama.\n\nKartu ini \n" + Colors.skyBlue("kartu dengan nomor 2") + ".";
        }

        @Override
        public String portuguese() {
            return "Ou você pode colocar\ncartões com o mesmo número\n\nEste cartão é \n" + Colors.skyBlue("o cartão tem o número 2") + ".";
        }

        @Override
        public String vietnamese() {
            return "Hoặc bạn có thể đánh được\nnhững lá bài có cùng số.\n\nỞ đây là \n" + Colors.skyBlue("lá bài có số 2") + ".";
        }
    };

    /**
     * Same shape as clickRedCard (instruction, one newline, coloured phrase), but coloured with
     * Colors.skyBlue. The spanish() and french() skyBlue phrases repeat the ones in sameNumberRule
     * word for word as separate literals, so an edit to one entry is not picked up by the other.
     */
    public static LocalizedString clickNumberTwoCard = new LocalizedString() {
        @Override
        public String english() {
            return "Click to place\n" + Colors.skyBlue("this number 2 card") + ".";
        }

        @Override
        public String spanish() {
            return "Haga clic para colocar\n" + Colors.skyBlue("la tarjeta con el numero 2") + ".";
        }

        @Override
        public String filipino() {
            return "I-click upang ilagay\n" + Colors.skyBlue("ang number 2 card na ito") + ".";
        }

        @Override
        public String french() {
            return "Cliquez pour placer\n" + Colors.skyBlue("la carte avec le numéro 2") + ".";
        }

        @Override
        public String indonesian() {
            return "Klik untuk menempatkan\n" + Colors.skyBlue("kartu nomor 2 ini") + ".";
        }

        @Override
        public String portuguese() {
            return "Pressione para bater\n" + Colors.skyBlue("Este cartão tem o número 2") + ".";
        }

        @Override
        public String vietnamese() {
            return "Nhấn để đánh\n" + Colors.skyBlue("lá bài này có số 2") + " này .";
        }
    };

    /**
     * Two blocks separated by a double newline. The second block ends with a Colors.gold phrase
     * and a plain full stop. Apart from the Colors.gold call, each method's result is a fixed
     * string.
     */
    public static LocalizedString noCardToPlay = new LocalizedString() {
        @Override
        public String english() {
            return "You don't have card to place\n\nClick to " + Colors.gold("draw more card") + ".";
        }

        @Override
        public String spanish() {
            return "No tienes cartas para jugar\n\nHaga clic para " + Colors.gold("robar más cartas") + ".";
        }

        @Override
        public String filipino() {
            return "Wala kang card upang ilagay\n\nMag-click sa " + Colors.gold("gumuhit ng higit pang kard") + ".";
        }

        @Override
        public String french() {
            return "Vous n'avez pas de carte à placer\n\nCliquez pour " + Colors.gold("tirer plus de carte") + ".";
        }

        @Override
        public String indonesian() {
            return "Anda tidak memiliki kartu untuk ditempatkan\n\nKlik untuk " + Colors.gold("menarik lebih banyak kartu") + ".";
        }

        @Override
        public String portuguese() {
            return "Você não tem cartas para jogar\n\nClique para " + Colors.gold("desenhar mais cartas") + ".";
        }

        @Override
        public String vietnamese() {
            return "Bạn không có bài để đánh\n\nNhấn để " + Colors.gold("rút thêm bài") + ".";
        }
    };

    /**
     * Three Colors.gold segments: the heading, the number of cards to draw and the lost turn.
     * english() holds four newline characters: two straight after the heading, one before the draw
     * phrase and one before the closing clause. Every other language keeps breaks at the same
     * points.
     */
    public static LocalizedString drawTwoCard = new LocalizedString() {
        @Override
        public String english() {
            return Colors.gold("Card +2!") + "\n\nyour opppnent will have to\n" + Colors.gold("draw 2 more cards") + ",\nand also " + Colors.gold("lose their turn") + ".";
        }

        @Override
        public String spanish() {
            return Colors.gold("Tarjeta +2!") + "\n\nTu oponente tendrá que\n" + Colors.gold("robar 2 más cartas") + "[]" + ",\nal mismo tiempo también será " + Colors.gold("perder su turno") + ".";
        }

        @Override
        public String filipino() {
            return Colors.gold("Card +2!") + "\n\nang iyong tutol ay kailangang\n" + Colors.gold("gumuhit ng 2 pang kard") + "[]" + ",\nat saka " + Colors.gold("mawala sa kanila") + ".";
        }

        @Override
        public String french() {
            return Colors.gold("Cartes +2!") + "\n\nvotre adversaire devra\n" + Colors.gold("piochez 2 cartes supplémentaires") + ",\net aussi " + Colors.gold("perdre leur tour") + ".";
        }

        @Override
        public String indonesian() {
            return Colors.gold("Kartu +2!") + "\n\nAnda akan harus\n" + Colors.gold("gambar 2 kartu lagi") + "[]" + ",\ndan juga " + Colors.gold("kehilangan giliran") + ".";
        }

        @Override
        public String portuguese() {
            return Colors.gold("Cartão +2!") + "\n\nseu opppnent terá que\n" + Colors.gold("desenhar mais 2 cartas") + "[]" + ",\nao mesmo tempo também será " + Colors.gold("perder sua vez") + ".";
        }

        @Override
        public String vietnamese() {
            return Colors.gold("Lá bài +2!") + "\n\nđối thủ của bạn sẽ phải\n" + Colors.gold("rút thêm 2 lá") + "[]" + ",\nđồng thời cũng sẽ bị " + Colors.gold("mất lượt") + ".";
        }
    };

    /**
     * Two Colors.gold segments separated by a comma and a double newline. In spanish() and
     * vietnamese() a plain clause follows the second gold segment, so those two results are longer
     * than the other five, which end in a plain full stop.
     */
    public static LocalizedString changeColorCard = new LocalizedString() {
        @Override
        public String english() {
            return "You have " + Colors.gold("a change-color card") + ",\n\nyou can " + Colors.gold("place this card whenever you want") + ".";
        }

        @Override
        public String spanish() {
            return "Tienes " + Colors.gold("la tarjeta cambia de color") + ",\n\nmayo " + Colors.gold("golpear en cualquier momento") + " si no tienes otras cartas para jugar.";
        }

        @Override
        public String filipino() {
            return "Mayroon kang " + Colors.gold("isang kard ng pagbabago ng kulay") + ",\n\nkaya mo " + Colors.gold("ilagay ang kard na ito kapag nais mo") + ".";
        }

        @Override
        public String french() {
            return "Tu as " + Colors.gold("une carte de changement de couleur") + ",\n\nvous pouvez " + Colors.gold("placez cette carte quand vous voulez") + ".";
        }

        @Override
        public String indonesian() {
            return "Kamu punya " + Colors.gold("kartu perubahan warna") + ",\n\nkamu bisa " + Colors.gold("letakkan kartu ini kapan pun Anda mau") + ".";
        }

        @Override
        public String portuguese() {
            return "Você tem " + Colors.gold("o cartão muda de cor") + ",\n\nvocê pode " + Colors.gold("coloque este cartão sempre que quiser") + ".";
        }

        @Override
        public String vietnamese() {
            return "Bạn có " + Colors.gold("lá bài đổi màu") + ",\n\ncó thể " + Colors.gold("đánh bất kỳ lúc nào") + " nếu bạn không có lá bài nào khác để đánh.";
        }
    };

    /**
     * A lead-in, one Colors.gold phrase and a full stop. The count 2 is typed into each gold
     * literal rather than passed in. Showing a different count would need another entry or a token
     * in the style of {num}.
     */
    public static LocalizedString twoYellowCards = new LocalizedString() {
        @Override
        public String english() {
            return "You have " + Colors.gold("2 yellow cards") + ".";
        }

        @Override
        public String spanish() {
            return "Tienes " + Colors.gold("2 tarjetas amarillas") + ".";
        }

        @Override
        public String filipino() {
            return "Mayroon kang " + Colors.gold("2 dilaw na kard") + ".";
        }

        @Override
        public String french() {
            return "Tu as " + Colors.gold("2 cartons jaunes") + ".";
        }

        @Override
        public String indonesian() {
            return "Kamu punya " + Colors.gold("2 kartu kuning") + ".";
        }

        @Override
        public String portuguese() {
            return "Tienes " + Colors.gold("2 cartões amarelos") + ".";
        }

        @Override
        public String vietnamese() {
            return "Bạn có " + Colors.gold("2 lá bài màu vàng") + ".";
        }
    };

    /**
     * A verb, a Colors.gold colour name and a full stop. The colour is fixed in each literal,
     * unlike discardColor and drawUntilColor, which keep a {color} token so one entry can serve
     * any colour.
     */
    public static LocalizedString chooseYellow = new LocalizedString() {
        @Override
        public String english() {
            return "Choose " + Colors.gold("yellow") + ".";
        }

        @Override
        public String spanish() {
            return "Por favor elija " + Colors.gold("amarillas") + ".";
        }

        @Override
        public String filipino() {
            return "Pumili " + Colors.gold("dilaw") + ".";
        }

        @Override
        public String french() {
            return "Choisir " + Colors.gold("Jaune") + ".";
        }

        @Override
        public String indonesian() {
            return "Memilih " + Colors.gold("kuning") + ".";
        }

        @Override
        public String portuguese() {
            return "Escolher " + Colors.gold("amarelo") + ".";
        }

        @Override
        public String vietnamese() {
            return "Hãy chọn " + Colors.gold("màu vàng") + ".";
        }
    };

    /**
     * All seven methods share one five-part layout: gold heading, double newline, plain lead-in,
     * gold phrase, full stop. The double newline keeps the heading and the effect on separate
     * lines in every language.
     */
    public static LocalizedString reverseCard = new LocalizedString() {
        @Override
        public String english() {
            return Colors.gold("Reverse card!") + "\n\nPlace this card will " + Colors.gold("reverse the direction of the circle") + ".";
        }

        @Override
        public String spanish() {
            return Colors.gold("¡Tarjeta inversa!") + "\n\nGolpear esta tarjeta se " + Colors.gold("invertir la dirección del círculo") + ".";
        }

        @Override
        public String filipino() {
            return Colors.gold("Reverse card!") + "\n\nIlagay ang card na ito " + Colors.gold("baligtarin ang direksyon ng bilog") + ".";
        }

        @Override
        public String french() {
            return Colors.gold("Carte inversée!") + "\n\nPlacez cette carte " + Colors.gold("inverser la direction du cercle") + ".";
        }

        @Override
        public String indonesian() {
            return Colors.gold("Kartu terbalik!") + "\n\nTempatkan kartu ini " + Colors.gold("membalikkan arah lingkaran") + ".";
        }

        @Override
        public String portuguese() {
            return Colors.gold("Cartão reverso!") + "\n\nAcertar este cartão vai " + Colors.gold("inverta a direção do círculo") + ".";
        }

        @Override
        public String vietnamese() {
            return Colors.gold("Lá bài đổi chiều!") + "\n\nĐánh lá bài này sẽ " + Colors.gold("đổi chiều của vòng tròn") + ".";
        }
    };

    /**
     * GameConfig.lastValue is read and concatenated each time a method runs, so the text shows the
     * value held at that moment, even if it changed after the class loaded. english(), filipino(),
     * french() and indonesian() pass it straight to Colors.green and follow it with a green word.
     * spanish(), portuguese() and vietnamese() add a green lead-in word before it, giving three
     * green calls in a row.
     */
    public static LocalizedString oneCardLeft = new LocalizedString() {
        @Override
        public String english() {
            return "When you have " + Colors.gold("one card left") + ", " + Colors.green(GameConfig.lastValue) + Colors.green(" fast") + ".\n\nOtherwise you will " + Colors.red("draw more 2 cards") + ".";
        }

        @Override
        public String spanish() {
            // Here the newline before the penalty sits inside the Colors.red argument, as it does
            // in filipino(), indonesian(), portuguese() and vietnamese(). english() and french()
            // have no break there, so their penalty stays on the same line as the plain lead-in.
            return "Cuando tengas " + Colors.gold("Solo queda una hoja") + ", " + Colors.green("Haga clic en ") + Colors.green(GameConfig.lastValue) + Colors.green(" rápido") + ".\n\nDe lo contrario lo harás" + Colors.red("\npenalización robar 2 cartas más") + ".";
        }

        @Override
        public String filipino() {
            return "Kapag mayroon ka " + Colors.gold("naiwan ang isang card") + ", " + Colors.green(GameConfig.lastValue) + Colors.green(" fast") + ".\n\nKung hindi ikaw ay" + Colors.red("\ngumuhit ng higit pang 2 kard") + ".";
        }

        @Override
        public String french() {
            return "Lorsque vous avez " + Colors.gold("Une seule feuille à gauche") + ", " + Colors.green(GameConfig.lastValue) + Colors.green(" vite") + ".\n\nSinon tu vas " + Colors.red("piochez plus de 2 cartes") + ".";
        }

        @Override
        public String indonesian() {
            return "Jika sudah " + Colors.gold("satu kartu tersisa") + ", " + Colors.green(GameConfig.lastValue) + Colors.green(" fast") + ".\n\nKalau tidak, Anda akan melakukannya" + Colors.red("\nmenggambar lebih banyak 2 kartu") + ".";
        }

        @Override
        public String portuguese() {
            return "Quando você " + Colors.gold("um cartão restante") + ", " + Colors.green("pressione ") + Colors.green(GameConfig.lastValue) + Colors.green(" rapidamente") + ".\n\nCaso contrário, você vai" + Colors.red("\nCompre 2 cartas") + ".";
        }

        @Override
        public String vietnamese() {
            return "Khi bạn " + Colors.gold("chỉ còn một lá") + ", " + Colors.green("hãy ") + Colors.green(GameConfig.lastValue) + Colors.green(" thật nhanh") + ".\n\nNếu không bạn sẽ bị" + Colors.red("\nphạt rút thêm 2 lá") + ".";
        }
    };

    /**
     * In every language the opening sentence is three consecutive Colors.gold calls.
     * GameConfig.lastValue is passed on its own as the middle call, so it is read on each call,
     * and the newline sits inside the third gold argument. The penalty phrase is the only
     * Colors.red segment.
     */
    public static LocalizedString catchWarning = new LocalizedString() {
        @Override
        public String english() {
            return Colors.gold("Your opponent forget ") + Colors.gold(GameConfig.lastValue) + Colors.gold(",\ncatch them now.") + "\n\nThey will " + Colors.red("draw more 2 cards") + " if they get caught!";
        }

        @Override
        public String spanish() {
            return Colors.gold("Tu oponente olvida ") + Colors.gold(GameConfig.lastValue) + Colors.gold(",\natrápalo ahora.") + "\n\nCuando lo atrapen, serán castigados " + Colors.red("robar 2 más cartas") + "!";
        }

        @Override
        public String filipino() {
            return Colors.gold("Ang iyong kalaban kalimutan ang ") + Colors.gold(GameConfig.lastValue) + Colors.gold(",\nmahuli sila ngayon.") + "\n\nGagawin nila " + Colors.red("gumuhit ng higit pang 2 kard") + " kung mahuli sila!";
        }

        @Override
        public String french() {
            return Colors.gold("Ton adversaire oublie ") + Colors.gold(GameConfig.lastValue) + Colors.gold(",\nattrape-les maintenant.") + "\n\nElles vont " + Colors.red("piochez plus de 2 cartes") + " s'ils se font prendre!";
        }

        @Override
        public String indonesian() {
            return Colors.gold("Lawanmu lupa ") + Colors.gold(GameConfig.lastValue) + Colors.gold(",\ntangkap mereka sekarang.") + "\n\nMereka akan " + Colors.red("menggambar lebih banyak 2 kartu") + " jika mereka tertangkap!";
        }

        @Override
        public String portuguese() {
            return Colors.gold("O seu oponente esquece-se de ") + Colors.gold(GameConfig.lastValue) + Colors.gold(",\napanhá-los agora.") + "\n\nQuando for pego, você será multado " + Colors.red("Compre 2 cartas") + "!";
        }

        @Override
        public String vietnamese() {
            return Colors.gold("Đối thủ quên ") + Colors.gold(GameConfig.lastValue) + Colors.gold(",\nhãy bắt ngay.") + "\n\nKhi bị bắt sẽ bị phạt " + Colors.red("rút thêm 2 lá") + "!";
        }
    };

    /**
     * A gold condition, a comma and a double newline, then a red consequence and an exclamation
     * mark. In english(), filipino(), french() and indonesian() the red segment starts right after
     * the double newline. spanish(), portuguese() and vietnamese() put a plain lead-in between
     * them.
     */
    public static LocalizedString passAfterDraw = new LocalizedString() {
        @Override
        public String english() {
            return "After draw card, if you still " + Colors.gold("don't have card to place") + ",\n\n" + Colors.red("you have to pass") + "!";
        }

        @Override
        public String spanish() {
            return "Después de robar cartas, que todavía " + Colors.gold("no tengo tarjeta para colocar") + ",\n\nTú serás " + Colors.red("vueltas perdidas") + "!";
        }

        @Override
        public String filipino() {
            return "Pagkatapos ng draw card, kung ikaw pa rin " + Colors.gold("walang card na ilagay") + ",\n\n" + Colors.red("kailangan mong pumasa") + "!";
        }

        @Override
        public String french() {
            return "Après avoir tiré la carte, si vous " + Colors.gold("n’ont pas de carte à placer") + ",\n\n" + Colors.red("virages perdus") + "!";
        }

        @Override
        public String indonesian() {
            return "Setelah menggambar kartu, jika Anda masih " + Colors.gold("tidak memiliki kartu untuk ditempatkan") + ",\n\n" + Colors.red("kamu harus lulus") + "!";
        }

        @Override
        public String portuguese() {
            return "Depois de comprar a carta, se você ainda " + Colors.gold("não há cartas para jogar") + ",\n\nvocê será " + Colors.red("turnos perdidos") + "!";
        }

        @Override
        public String vietnamese() {
            return "Sau khi rút bài mà bạn vẫn " + Colors.gold("không có bài để đánh") + ",\n\nbạn sẽ bị " + Colors.red("mất lượt") + "!";
        }
    };

    /**
     * Uses the reverseCard layout (gold heading, double newline, plain lead-in, gold effect) but
     * closes with an exclamation mark instead of a full stop.
     */
    public static LocalizedString skipCard = new LocalizedString() {
        @Override
        public String english() {
            return Colors.gold("Skip card!") + "\n\nPlace this card will " + Colors.gold("make your opponent lose their turn") + "!";
        }

        @Override
        public String spanish() {
            return Colors.gold("La carta pierde su turno!") + "\n\nGolpear esta carta " + Colors.gold("hacer que tu oponente pierda su turno") + "!";
        }

        @Override
        public String filipino() {
            return Colors.gold("Laktawan ang card!") + "\n\nIlagay ang card na ito " + Colors.gold("gawing mawala ang iyong kalaban") + "!";
        }

        @Override
        public String french() {
            return Colors.gold("Passer la carte!") + "\n\nPlacez cette carte " + Colors.gold("faire perdre son tour à votre adversaire") + "!";
        }

        @Override
        public String indonesian() {
            return Colors.gold("Lewati kartu!") + "\n\nTempatkan kartu ini " + Colors.gold("buat lawan kehilangan giliran") + "!";
        }

        @Override
        public String portuguese() {
            return Colors.gold("A carta perde a sua vez!") + "\n\nEste cartão será " + Colors.gold("faça seu oponente perder a vez") + "!";
        }

        @Override
        public String vietnamese() {
            return Colors.gold("Lá bài mất lượt!") + "\n\nLá bài này sẽ " + Colors.gold("làm cho đối thủ bị mất lượt") + "!";
        }
    };

    /**
     * Two plain sentences separated by a double newline, with no Colors calls, so each method
     * returns the same constant on every call.
     */
    public static LocalizedString opponentNoCardPass = new LocalizedString() {
        @Override
        public String english() {
            return "If they don't have any card to place,\n\nthey will have to pass!";
        }

        @Override
        public String spanish() {
            return "Cuando el oponente no tiene cartas para jugar,\n\n¡Perderán su turno!";
        }

        @Override
        public String filipino() {
            return "Kung wala silang card na ilalagay,\n\nkailangan nilang pumasa!";
        }

        @Override
        public String french() {
            return "S'ils n'ont aucune carte à placer,\n\nils ont perdu leur tour!";
        }

        @Override
        public String indonesian() {
            return "Jika mereka tidak memiliki kartu untuk ditempatkan,\n\nmereka harus lulus!";
        }

        @Override
        public String portuguese() {
            return "Quando seu oponente não tem cartas para jogar,\n\nvocê perde sua vez!";
        }

        @Override
        public String vietnamese() {
            return "Khi đối thủ không có bài để đánh,\n\nhọ sẽ bị mất lượt!";
        }
    };

    /**
     * Three Colors.gold segments. The second carries its own trailing comma and newline inside the
     * gold argument, so that break falls within coloured text rather than in the plain text around
     * it. english() has four newline characters: one after the heading, two before the opponent
     * clause and the one inside the gold segment. The other languages place their breaks the same
     * way.
     */
    public static LocalizedString wildDrawFour = new LocalizedString() {
        @Override
        public String english() {
            return Colors.gold("Special +4 card!") + "\nThis card can be place at any time,\n\nyour opponent will have to" + Colors.gold(" draw 4 more cards,\n") + "and also " + Colors.gold("lose their turn") + "!";
        }

        @Override
        public String spanish() {
            return Colors.gold("La carta cambia de color +4!") + "\nEsta tarjeta puede ser colocada en cualquier momento,\n\ntu oponente tendrá que" + Colors.gold(" robar 4 más cartas,\n") + "y se " + Colors.gold("vueltas perdidas") + "!";
        }

        @Override
        public String filipino() {
            return Colors.gold("Espesyal na +4 card!") + "\nAng kard na ito ay maaaring ilagay sa anumang oras,\n\nang iyong kalaban ay kailangang" + Colors.gold(" gumuhit ng 4 pang kard,\n") + "at saka " + Colors.gold("mawala sa kanila") + "!";
        }

        @Override
        public String french() {
            return Colors.gold("La carte change de couleur +4!") + "\nCette carte peut être jouée à tout moment,\n\nVotre adversaire devra" + Colors.gold(" Tirage de 4 cartes,\n") + "et aussi " + Colors.gold("perdre leur tour") + "!";
        }

        @Override
        public String indonesian() {
            return Colors.gold("Kartu +4 khusus!") + "\nKartu ini dapat ditempatkan kapan saja,\n\nlawanmu harus melakukannya" + Colors.gold(" gambar 4 kartu lagi,\n") + "dan juga " + Colors.gold("kehilangan giliran") + "!";
        }

        @Override
        public String portuguese() {
            return Colors.gold("O cartão muda de cor +4!") + "\nEsta carta pode ser jogada a qualquer momento,\n\nseu oponente terá que" + Colors.gold(" Compre 4 cartas,\n") + "Além disso " + Colors.gold("perder sua vez") + "!";
        }

        @Override
        public String vietnamese() {
            return Colors.gold("Lá bài đổi màu +4!") + "\nlá bài này có thể đánh bất kỳ lúc nào,\n\nđối thủ của bạn sẽ phải" + Colors.gold(" rút thêm 4 lá,\n") + "và bị " + Colors.gold("mất lượt") + "!";
        }
    };

    /**
     * One Colors.gold and one Colors.green colour word, with the count 2 in plain text. english(),
     * filipino() and indonesian() put the card noun after the coloured words. The other four put
     * it before, so in those four the green word is the last coloured piece before the closing
     * stop.
     */
    public static LocalizedString yellowAndGreenCards = new LocalizedString() {
        @Override
        public String english() {
            return "You have 2 " + Colors.gold("yellow") + " and " + Colors.green("green") + " cards.";
        }

        @Override
        public String spanish() {
            return "Tienes 2 cartas " + Colors.gold("amarillo") + " y " + Colors.green("verde") + ".";
        }

        @Override
        public String filipino() {
            return "Mayroon kang 2 " + Colors.gold("dilaw") + " at " + Colors.green("berde") + " cards.";
        }

        @Override
        public String french() {
            return "Vous avez 2 cartes " + Colors.gold("Jaune") + " et " + Colors.green("vert bleu") + " .";
        }

        @Override
        public String indonesian() {
            return "Anda memiliki 2 " + Colors.gold("kuning") + " dan " + Colors.green("hijau") + " kartu-kartu.";
        }

        @Override
        public String portuguese() {
            return "Você tem 2 cartas " + Colors.gold("amarelo") + " e " + Colors.green("verde") + ".";
        }

        @Override
        public String vietnamese() {
            return "Bạn có 2 lá bài " + Colors.gold("màu vàng") + " và " + Colors.green("màu xanh") + ".";
        }
    };

    /**
     * Plain constant text with no Colors calls or tokens. Unlike chooseYellow it names no colour,
     * so nothing in it depends on which colours exist.
     */
    public static LocalizedString chooseOneColor = new LocalizedString() {
        @Override
        public String english() {
            return "Choose one of them.";
        }

        @Override
        public String spanish() {
            return "Elige una de estos colores.";
        }

        @Override
        public String filipino() {
            return "Pumili ng isa sa mga kulay na ito";
        }

        @Override
        public String french() {
            return "Veuillez choisir une couleur.";
        }

        @Override
        public String indonesian() {
            return "Pilih salah satu warna ini.";
        }

        @Override
        public String portuguese() {
            return "Escolha uma destas cores.";
        }

        @Override
        public String vietnamese() {
            return "Hãy chọn một màu.";
        }
    };

    /**
     * english(), spanish(), filipino(), indonesian() and portuguese() split the text over two
     * lines with one newline. french() and vietnamese() return a single line, so the result has 2
     * or 1 lines depending on the language.
     */
    public static LocalizedString tutorialCompleted = new LocalizedString() {
        @Override
        public String english() {
            return "TUTORIAL\nCOMPLETED";
        }

        @Override
        public String spanish() {
            return "TUTORIAL\ncompleto";
        }

        @Override
        public String filipino() {
            return "TUTORIAL\nKUMPLETO";
        }

        @Override
        public String french() {
            return "TERMINER";
        }

        @Override
        public String indonesian() {
            return "TUTORIAL\nSELESAI";
        }

        @Override
        public String portuguese() {
            return "TUTORIAL\nCONCLUÍDO";
        }

        @Override
        public String vietnamese() {
            return "HOÀN THÀNH";
        }
    };

    /**
     * Every language keeps the literal {value} token, and nothing in this class replaces it, so
     * the braces stay in the text unless it is processed after being fetched. Any replacement must
     * search for exactly {value}, case and braces included, because String.replace matches
     * literally.
     */
    public static LocalizedString watchAdsForValue = new LocalizedString() {
        @Override
        public String english() {
            return "Watch ads to receive {value}?";
        }

        @Override
        public String spanish() {
            return "Ver anuncios para recibir {value}?";
        }

        @Override
        public String filipino() {
            return "Manood ng mga ad na matatanggap {value}?";
        }

        @Override
        public String french() {
            return "Regardez les publicités pour recevoir {value}?";
        }

        @Override
        public String indonesian() {
            return "Tonton iklan untuk menerima {value}?";
        }

        @Override
        public String portuguese() {
            return "Observe os anúncios para receber {value}?";
        }

        @Override
        public String vietnamese() {
            return "Xem video để nhận {value}?";
        }
    };

    /**
     * Plain constant sentence ending in an exclamation mark in all seven languages, with no
     * tokens, so the returned text needs no further processing.
     */
    public static LocalizedString watchVideoSpin = new LocalizedString() {
        @Override
        public String english() {
            return "Watch video to get another spin!";
        }

        @Override
        public String spanish() {
            return "Mira el video para dar otro giro!";
        }

        @Override
        public String filipino() {
            return "Manood ng video upang makakuha ng isa pang pag-ikot!";
        }

        @Override
        public String french() {
            return "Regardez la vidéo pour plus de tours bonus!";
        }

        @Override
        public String indonesian() {
            return "Tonton video untuk mendapatkan putaran lain!";
        }

        @Override
        public String portuguese() {
            return "Assista ao vídeo para dar outra volta!";
        }

        @Override
        public String vietnamese() {
            return "Xem video để được quay thưởng thêm!";
        }
    };

    /**
     * Plain constant text in all seven methods: a short exclamation, then a second sentence, with
     * no tokens or Colors calls.
     */
    public static LocalizedString spinRewardedMessage = new LocalizedString() {
        @Override
        public String english() {
            return "Congratulation! You are rewarded another spin!";
        }

        @Override
        public String spanish() {
            return "¡Felicidades! ¡Obtienes el giro de bonificación nuevamente!";
        }

        @Override
        public String filipino() {
            return "Pagbati! Gantimpalaan ka ng isa pang pag-ikot!";
        }

        @Override
        public String french() {
            return "Toutes nos félicitations! Vous obtenez à nouveau le bonus spin!";
        }

        @Override
        public String indonesian() {
            return "Selamat! Anda diberi hadiah putaran lagi!";
        }

        @Override
        public String portuguese() {
            return "Parabéns! Você é recompensado com outro giro!";
        }

        @Override
        public String vietnamese() {
            return "Chúc mừng! Bạn được quay thưởng lần nữa!";
        }
    };

    /**
     * Fixed literals with no tokens. watchVideoUnsuccessful is a separate object with different
     * English wording, so choosing between the two entries selects a different string in every
     * language.
     */
    public static LocalizedString watchVideoFailed = new LocalizedString() {
        @Override
        public String english() {
            return "Watch video failed!";
        }

        @Override
        public String spanish() {
            return "¡Ver video fallado!";
        }

        @Override
        public String filipino() {
            return "Nabigo ang panonood ng video!";
        }

        @Override
        public String french() {
            return "Vous n'avez pas reçu les tours bonus!";
        }

        @Override
        public String indonesian() {
            return "Tonton video gagal!";
        }

        @Override
        public String portuguese() {
            return "Falha ao assistir o vídeo!";
        }

        @Override
        public String vietnamese() {
            return "Bạn chưa nhận được quay thưởng!";
        }
    };

    /**
     * Constant text with no trailing space or punctuation in any language. Anything appended
     * directly would touch the last word, so a separator has to come from the appended text.
     */
    public static LocalizedString watchVideoToGet = new LocalizedString() {
        @Override
        public String english() {
            return "Watch video to get";
        }

        @Override
        public String spanish() {
            return "Mira el video para obtener";
        }

        @Override
        public String filipino() {
            return "Panoorin ang video upang makakuha";
        }

        @Override
        public String french() {
            return "Regardez la vidéo pour plus de bonus";
        }

        @Override
        public String indonesian() {
            return "Tonton video untuk mendapatkan";
        }

        @Override
        public String portuguese() {
            return "Assista ao vídeo para obter";
        }

        @Override
        public String vietnamese() {
            return "Xem video để thưởng thêm";
        }
    };

    /**
     * All seven methods return the single character !, so the language never changes the result.
     * Being a LocalizedString, it can be used anywhere the other entries are.
     */
    public static LocalizedString exclamation = new LocalizedString() {
        @Override
        public String english() {
            return "!";
        }

        @Override
        public String spanish() {
            return "!";
        }

        @Override
        public String filipino() {
            return "!";
        }

        @Override
        public String french() {
            return "!";
        }

        @Override
        public String indonesian() {
            return "!";
        }

        @Override
        public String portuguese() {
            return "!";
        }

        @Override
        public String vietnamese() {
            return "!";
        }
    };

    /**
     * Plain constant text: one sentence ending in an exclamation mark in every language.
     */
    public static LocalizedString noReward = new LocalizedString() {
        @Override
        public String english() {
            return "You don't have reward!";
        }

        @Override
        public String spanish() {
            return "¡No tienes recompensa!";
        }

        @Override
        public String filipino() {
            return "Wala kang gantimpala!";
        }

        @Override
        public String french() {
            return "Vous n'avez pas encore reçu votre récompense!";
        }

        @Override
        public String indonesian() {
            return "Anda tidak memiliki hadiah!";
        }

        @Override
        public String portuguese() {
            return "Você não tem recompensa!";
        }

        @Override
        public String vietnamese() {
            return "Bạn chưa nhận được phần thưởng!";
        }
    };

    /**
     * Plain constant text with no tokens. Each language has its own wording, and none delegates to
     * english().
     */
    public static LocalizedString watchVideoUnsuccessful = new LocalizedString() {
        @Override
        public String english() {
            return "Watch video unsuccessfully!";
        }

        @Override
        public String spanish() {
            return "¡Vea el video sin éxito!";
        }

        @Override
        public String filipino() {
            return "Panoorin ang video na hindi matagumpay!";
        }

        @Override
        public String french() {
            return "La lecture vidéo a échoué!";
        }

        @Override
        public String indonesian() {
            return "Tonton video tidak berhasil!";
        }

        @Override
        public String portuguese() {
            return "Ver Vídeo sem sucesso!";
        }

        @Override
        public String vietnamese() {
            return "Xem video không thành công!";
        }
    };

    /**
     * Keeps the {valuebonus} token right after an x with no space, so replacing the token with 2
     * gives x2. A replacement aimed at {value} does not touch this token, because {value}, closing
     * brace included, is not a substring of {valuebonus}.
     */
    public static LocalizedString watchVideoBonus = new LocalizedString() {
        @Override
        public String english() {
            return "Watch video to x{valuebonus} cash!";
        }

        @Override
        public String spanish() {
            return "Ver video para x{valuebonus} dinero!";
        }

        @Override
        public String filipino() {
            return "Panoorin ang video sa x{valuebonus} cash!";
        }

        @Override
        public String french() {
            return "Regardez la vidéo pour x{valuebonus} argent!";
        }

        @Override
        public String indonesian() {
            return "Tonton video untuk x{valuebonus} cash!";
        }

        @Override
        public String portuguese() {
            return "Assistir vídeo alto x{valuebonus} dinheiro!";
        }

        @Override
        public String vietnamese() {
            return "Xem video để x{valuebonus} tiền!";
        }
    };

    /**
     * Each text ends with a colon and a trailing space, so a value appended directly lands one
     * space after the colon. For example, appending 05:00 to the English text gives Time to next
     * spin: 05:00.
     */
    public static LocalizedString timeToNextSpin = new LocalizedString() {
        @Override
        public String english() {
            return "Time to next spin: ";
        }

        @Override
        public String spanish() {
            return "Tiempo para el próximo giro: ";
        }

        @Override
        public String filipino() {
            return "Oras sa susunod na pag-ikot: ";
        }

        @Override
        public String french() {
            return "Prochain tirage au sort: ";
        }

        @Override
        public String indonesian() {
            return "Waktu untuk putaran berikutnya: ";
        }

        @Override
        public String portuguese() {
            return "Próximo sorteio: ";
        }

        @Override
        public String vietnamese() {
            return "Lần quay thưởng kế tiếp: ";
        }
    };

    /**
     * GameConfig.lastValue is read on each call and placed after a newline: a short word on the
     * first line, then the value and ! on the second. portuguese() adds a plain article before the
     * value on the second line. No Colors calls are made here.
     */
    public static LocalizedString forgotCardNotice = new LocalizedString() {
        @Override
        public String english() {
            return "Forgot\n" + GameConfig.lastValue + "!";
        }

        @Override
        public String spanish() {
            return "Olvidé\n" + GameConfig.lastValue + "!";
        }

        @Override
        public String filipino() {
            return "Nakalimutan\n" + GameConfig.lastValue + "!";
        }

        @Override
        public String french() {
            return "Oublié\n" + GameConfig.lastValue + "!";
        }

        @Override
        public String indonesian() {
            return "Lupa\n" + GameConfig.lastValue + "!";
        }

        @Override
        public String portuguese() {
            return "Esqueci\no " + GameConfig.lastValue + "!";
        }

        @Override
        public String vietnamese() {
            return "Chưa\n" + GameConfig.lastValue + "!";
        }
    };

    /**
     * One line: a verb, a space, GameConfig.lastValue read at call time, and an exclamation mark.
     * english() and filipino() use the same verb, written out separately in each method.
     */
    public static LocalizedString catchCard = new LocalizedString() {
        @Override
        public String english() {
            return "Catch " + GameConfig.lastValue + "!";
        }

        @Override
        public String spanish() {
            return "Atrapa " + GameConfig.lastValue + "!";
        }

        @Override
        public String filipino() {
            return "Catch " + GameConfig.lastValue + "!";
        }

        @Override
        public String french() {
            return "Attraper " + GameConfig.lastValue + "!";
        }

        @Override
        public String indonesian() {
            return "Tangkap " + GameConfig.lastValue + "!";
        }

        @Override
        public String portuguese() {
            return "Pegar " + GameConfig.lastValue + "!";
        }

        @Override
        public String vietnamese() {
            return "Bắt " + GameConfig.lastValue + "!";
        }
    };

    /**
     * Holds the {value} token mid-sentence in every language, so where the substituted value lands
     * differs by language. As with watchAdsForValue, nothing here replaces the token.
     */
    public static LocalizedString freeValue = new LocalizedString() {
        @Override
        public String english() {
            return "You get {value} for free!";
        }

        @Override
        public String spanish() {
            return "¡Obtienes {value} gratis!";
        }

        @Override
        public String filipino() {
            return "Makakakuha ka ng {value} nang libre!";
        }

        @Override
        public String french() {
            return "Vous obtenez {value} gratuitement!";
        }

        @Override
        public String indonesian() {
            return "Anda mendapatkan {value} gratis!";
        }

        @Override
        public String portuguese() {
            return "Você ganha {value} de graça!";
        }

        @Override
        public String vietnamese() {
            return "Bạn được nhận {value} miễn phí";
        }
    };

    /**
     * Single-word or two-word constants, one per language, with no literal shared between
     * languages.
     */
    public static LocalizedString back = new LocalizedString() {
        @Override
        public String english() {
            return "Back";
        }

        @Override
        public String spanish() {
            return "Espalda";
        }

        @Override
        public String filipino() {
            return "Balik";
        }

        @Override
        public String french() {
            return "Revenir";
        }

        @Override
        public String indonesian() {
            return "Kembali";
        }

        @Override
        public String portuguese() {
            return "Costas";
        }

        @Override
        public String vietnamese() {
            return "Trở về";
        }
    };

    /**
     * Single-word constants, written out in each method, with no tokens.
     */
    public static LocalizedString language = new LocalizedString() {
        @Override
        public String english() {
            return "Language";
        }

        @Override
        public String spanish() {
            return "Idioma";
        }

        @Override
        public String filipino() {
            return "Wika";
        }

        @Override
        public String french() {
            return "Langue";
        }

        @Override
        public String indonesian() {
            return "Bahasa";
        }

        @Override
        public String portuguese() {
            return "Língua";
        }

        @Override
        public String vietnamese() {
            return "Ngôn ngữ";
        }
    };

    /**
     * Short constants, one per language, with no tokens or Colors calls.
     */
    public static LocalizedString sound = new LocalizedString() {
        @Override
        public String english() {
            return "Sound";
        }

        @Override
        public String spanish() {
            return "Sonido";
        }

        @Override
        public String filipino() {
            return "Tunog";
        }

        @Override
        public String french() {
            return "Du son";
        }

        @Override
        public String indonesian() {
            return "Suara";
        }

        @Override
        public String portuguese() {
            return "Som";
        }

        @Override
        public String vietnamese() {
            return "Âm thanh";
        }
    };

    /**
     * Short constants; english() and filipino() return the same word as separate literals.
     */
    public static LocalizedString music = new LocalizedString() {
        @Override
        public String english() {
            return "Music";
        }

        @Override
        public String spanish() {
            return "Música";
        }

        @Override
        public String filipino() {
            return "Music";
        }

        @Override
        public String french() {
            return "Musique";
        }

        @Override
        public String indonesian() {
            return "Musik";
        }

        @Override
        public String portuguese() {
            return "Música";
        }

        @Override
        public String vietnamese() {
            return "Nhạc";
        }
    };

    /**
     * Short constants. vietnamese() returns the same text as tutorial's vietnamese(), so the two
     * entries read alike in that language.
     */
    public static LocalizedString howToPlay = new LocalizedString() {
        @Override
        public String english() {
            return "How to play";
        }

        @Override
        public String spanish() {
            return "Cómo jugar";
        }

        @Override
        public String filipino() {
            return "Paano laruin";
        }

        @Override
        public String french() {
            return "Jeu de guide";
        }

        @Override
        public String indonesian() {
            return "Cara bermain";
        }

        @Override
        public String portuguese() {
            return "Como jogar";
        }

        @Override
        public String vietnamese() {
            return "Hướng dẫn";
        }
    };

    /**
     * Short labels. spanish() returns the same word as rate's spanish(), written separately in
     * each entry.
     */
    public static LocalizedString gameSpeed = new LocalizedString() {
        @Override
        public String english() {
            return "Game speed";
        }

        @Override
        public String spanish() {
            return "Velocidad";
        }

        @Override
        public String filipino() {
            return "Bilis";
        }

        @Override
        public String french() {
            return "Vitesse de jeu";
        }

        @Override
        public String indonesian() {
            return "Mempercepat";
        }

        @Override
        public String portuguese() {
            return "Rapidez";
        }

        @Override
        public String vietnamese() {
            return "Tốc độ";
        }
    };

    /**
     * Lower-case single words. slow holds the matching opposites, and the two entries share no
     * code.
     */
    public static LocalizedString fast = new LocalizedString() {
        @Override
        public String english() {
            return "fast";
        }

        @Override
        public String spanish() {
            return "rápido";
        }

        @Override
        public String filipino() {
            return "mabilis";
        }

        @Override
        public String french() {
            return "vite";
        }

        @Override
        public String indonesian() {
            return "cepat";
        }

        @Override
        public String portuguese() {
            return "velozes";
        }

        @Override
        public String vietnamese() {
            return "nhanh";
        }
    };

    /**
     * Lower-case counterpart of fast; spanish() and portuguese() return the same word.
     */
    public static LocalizedString slow = new LocalizedString() {
        @Override
        public String english() {
            return "slow";
        }

        @Override
        public String spanish() {
            return "lento";
        }

        @Override
        public String filipino() {
            return "mabagal";
        }

        @Override
        public String french() {
            return "lent";
        }

        @Override
        public String indonesian() {
            return "lambat";
        }

        @Override
        public String portuguese() {
            return "lento";
        }

        @Override
        public String vietnamese() {
            return "chậm";
        }
    };

    /**
     * Short constants. french() and vietnamese() return exactly the texts of continueGame's
     * french() and vietnamese().
     */
    public static LocalizedString resume = new LocalizedString() {
        @Override
        public String english() {
            return "Resume";
        }

        @Override
        public String spanish() {
            return "Currículum";
        }

        @Override
        public String filipino() {
            return "Ipagpatuloy";
        }

        @Override
        public String french() {
            return "Continuer";
        }

        @Override
        public String indonesian() {
            return "Lanjut";
        }

        @Override
        public String portuguese() {
            return "Currículo";
        }

        @Override
        public String vietnamese() {
            return "Tiếp tục";
        }
    };

    /**
     * Short constants. french() and vietnamese() return exactly the texts of exit's french() and
     * vietnamese().
     */
    public static LocalizedString quit = new LocalizedString() {
        @Override
        public String english() {
            return "Quit";
        }

        @Override
        public String spanish() {
            return "Dejar";
        }

        @Override
        public String filipino() {
            return "Tumahimik";
        }

        @Override
        public String french() {
            return "Sortie";
        }

        @Override
        public String indonesian() {
            return "Berhenti";
        }

        @Override
        public String portuguese() {
            return "Sair";
        }

        @Override
        public String vietnamese() {
            return "Thoát";
        }
    };

    /**
     * Phrases of two or three words in most languages, while vietnamese() returns a shorter one.
     */
    public static LocalizedString skipTutorial = new LocalizedString() {
        @Override
        public String english() {
            return "Skip Tutorial";
        }

        @Override
        public String spanish() {
            return "Saltar tutorial";
        }

        @Override
        public String filipino() {
            return "Laktawan ang Tutorial";
        }

        @Override
        public String french() {
            return "Ignorer le didacticiel";
        }

        @Override
        public String indonesian() {
            return "Lewati tutorial";
        }

        @Override
        public String portuguese() {
            return "Pular tuturial";
        }

        @Override
        public String vietnamese() {
            return "Bỏ qua";
        }
    };

    /**
     * Short constants. See quit for the two languages where both entries return the same word.
     */
    public static LocalizedString exit = new LocalizedString() {
        @Override
        public String english() {
            return "Exit";
        }

        @Override
        public String spanish() {
            return "Salida";
        }

        @Override
        public String filipino() {
            return "Lumabas";
        }

        @Override
        public String french() {
            return "Sortie";
        }

        @Override
        public String indonesian() {
            return "Keluar";
        }

        @Override
        public String portuguese() {
            return "Saída";
        }

        @Override
        public String vietnamese() {
            return "Thoát";
        }
    };

    /**
     * Short constants with no tokens; each language has its own literal.
     */
    public static LocalizedString ignore = new LocalizedString() {
        @Override
        public String english() {
            return "Ignore";
        }

        @Override
        public String spanish() {
            return "Ignorar";
        }

        @Override
        public String filipino() {
            return "Huwag pansinin";
        }

        @Override
        public String french() {
            return "Ignorer";
        }

        @Override
        public String indonesian() {
            return "Mengabaikan";
        }

        @Override
        public String portuguese() {
            return "Ignorar";
        }

        @Override
        public String vietnamese() {
            return "Từ chối";
        }
    };

    /**
     * Upper-case constants; english(), french() and indonesian() return the same word.
     */
    public static LocalizedString info = new LocalizedString() {
        @Override
        public String english() {
            return "INFO";
        }

        @Override
        public String spanish() {
            return "INFORMACIÓN";
        }

        @Override
        public String filipino() {
            return "IMPORMASYON";
        }

        @Override
        public String french() {
            return "INFO";
        }

        @Override
        public String indonesian() {
            return "INFO";
        }

        @Override
        public String portuguese() {
            return "INFORMAÇÃO";
        }

        @Override
        public String vietnamese() {
            return "THÔNG TIN";
        }
    };

    /**
     * Upper-case constants, one per language, with no shared literals.
     */
    public static LocalizedString customize = new LocalizedString() {
        @Override
        public String english() {
            return "CUSTOMIZE";
        }

        @Override
        public String spanish() {
            return "PERSONALIZAR";
        }

        @Override
        public String filipino() {
            return "PASADYA";
        }

        @Override
        public String french() {
            return "OPTION";
        }

        @Override
        public String indonesian() {
            return "SESUAIKAN";
        }

        @Override
        public String portuguese() {
            return "CUSTOMIZAR";
        }

        @Override
        public String vietnamese() {
            return "TÙY CHỌN";
        }
    };

    /**
     * Upper-case constants. english() and filipino() return the same word, and vietnamese()
     * returns the same text as number's vietnamese().
     */
    public static LocalizedString players = new LocalizedString() {
        @Override
        public String english() {
            return "PLAYERS";
        }

        @Override
        public String spanish() {
            return "JUGADORES";
        }

        @Override
        public String filipino() {
            return "PLAYERS";
        }

        @Override
        public String french() {
            return "JOUEUR";
        }

        @Override
        public String indonesian() {
            return "PEMAIN";
        }

        @Override
        public String portuguese() {
            return "JOGADORAS";
        }

        @Override
        public String vietnamese() {
            return "NGƯỜI";
        }
    };

    /**
     * english(), spanish(), filipino(), indonesian() and portuguese() return the same word, typed
     * out in each, while french() and vietnamese() differ.
     */
    public static LocalizedString stack = new LocalizedString() {
        @Override
        public String english() {
            return "Stack";
        }

        @Override
        public String spanish() {
            return "Stack";
        }

        @Override
        public String filipino() {
            return "Stack";
        }

        @Override
        public String french() {
            return "Incrémentale";
        }

        @Override
        public String indonesian() {
            return "Stack";
        }

        @Override
        public String portuguese() {
            return "Stack";
        }

        @Override
        public String vietnamese() {
            return "Cộng dồn";
        }
    };

    /**
     * Short constants. french() and vietnamese() return multi-word phrases where the others return
     * one word.
     */
    public static LocalizedString change = new LocalizedString() {
        @Override
        public String english() {
            return "Change";
        }

        @Override
        public String spanish() {
            return "Mudança";
        }

        @Override
        public String filipino() {
            return "Baguhin";
        }

        @Override
        public String french() {
            return "Changer de carte";
        }

        @Override
        public String indonesian() {
            return "Ganti";
        }

        @Override
        public String portuguese() {
            return "Cambio";
        }

        @Override
        public String vietnamese() {
            return "Đổi bài";
        }
    };

    /**
     * Upper-case constants, one per language, with no tokens.
     */
    public static LocalizedString begin = new LocalizedString() {
        @Override
        public String english() {
            return "BEGIN";
        }

        @Override
        public String spanish() {
            return "EMPEZAR";
        }

        @Override
        public String filipino() {
            return "MAGLABI";
        }

        @Override
        public String french() {
            return "COMMENCER";
        }

        @Override
        public String indonesian() {
            return "MULAI";
        }

        @Override
        public String portuguese() {
            return "INÍCIO";
        }

        @Override
        public String vietnamese() {
            return "BẮT ĐẦU";
        }
    };

    /**
     * Upper-case questions, each ending in a question mark.
     */
    public static LocalizedString backToMenu = new LocalizedString() {
        @Override
        public String english() {
            return "BACK TO MENU?";
        }

        @Override
        public String spanish() {
            return "VOLVER AL MENÚ?";
        }

        @Override
        public String filipino() {
            return "BUMALIK SA MENU?";
        }

        @Override
        public String french() {
            return "QUITTER LE MENU?";
        }

        @Override
        public String indonesian() {
            return "KEMBALI KE MENU?";
        }

        @Override
        public String portuguese() {
            return "VOLTAR AO MENU?";
        }

        @Override
        public String vietnamese() {
            return "THOÁT RA MENU?";
        }
    };

    /**
     * Upper-case questions, each ending in a question mark, parallel to backToMenu.
     */
    public static LocalizedString exitGame = new LocalizedString() {
        @Override
        public String english() {
            return "EXIT GAME?";
        }

        @Override
        public String spanish() {
            return "SALIR DEL JUEGO?";
        }

        @Override
        public String filipino() {
            return "HALIMBAWA ANG LARO?";
        }

        @Override
        public String french() {
            return "QUITTER LE JEU?";
        }

        @Override
        public String indonesian() {
            return "KELUAR PERMAINAN?";
        }

        @Override
        public String portuguese() {
            return "SAIR DO JOGO?";
        }

        @Override
        public String vietnamese() {
            return "THOÁT GAME?";
        }
    };

    /**
     * Mixed-case questions, each ending in a question mark; french() and vietnamese() return
     * longer sentences than the others.
     */
    public static LocalizedString wantToQuit = new LocalizedString() {
        @Override
        public String english() {
            return "Want to quit?";
        }

        @Override
        public String spanish() {
            return "Quieres dejarlo?";
        }

        @Override
        public String filipino() {
            return "Nais bang huminto?";
        }

        @Override
        public String french() {
            return "Vous souhaitez quitter l'écran de jeu?";
        }

        @Override
        public String indonesian() {
            return "Ingin berhenti?";
        }

        @Override
        public String portuguese() {
            return "Quer desistir?";
        }

        @Override
        public String vietnamese() {
            return "Bạn muốn thoát khỏi màn chơi?";
        }
    };

    /**
     * Questions parallel to wantToQuit, each ending in a question mark.
     */
    public static LocalizedString wantToExit = new LocalizedString() {
        @Override
        public String english() {
            return "Want to exit?";
        }

        @Override
        public String spanish() {
            return "Quieres salir?";
        }

        @Override
        public String filipino() {
            return "Nais bang lumabas?";
        }

        @Override
        public String french() {
            return "Vous souhaitez quitter le jeu?";
        }

        @Override
        public String indonesian() {
            return "Mau keluar?";
        }

        @Override
        public String portuguese() {
            return "Quer sair?";
        }

        @Override
        public String vietnamese() {
            return "Bạn muốn thoát game?";
        }
    };

    /**
     * Short constants, one per language; spanish() and portuguese() share the same word as
     * separate literals.
     */
    public static LocalizedString cancel = new LocalizedString() {
        @Override
        public String english() {
            return "Cancel";
        }

        @Override
        public String spanish() {
            return "Cancelar";
        }

        @Override
        public String filipino() {
            return "Pagkansela";
        }

        @Override
        public String french() {
            return "Annuler";
        }

        @Override
        public String indonesian() {
            return "Membatalkan";
        }

        @Override
        public String portuguese() {
            return "Cancelar";
        }

        @Override
        public String vietnamese() {
            return "Hủy bỏ";
        }
    };

    /**
     * Short constants with no tokens, one literal per language.
     */
    public static LocalizedString pass = new LocalizedString() {
        @Override
        public String english() {
            return "Pass";
        }

        @Override
        public String spanish() {
            return "Pasar";
        }

        @Override
        public String filipino() {
            return "Pumasa";
        }

        @Override
        public String french() {
            return "tour de perte";
        }

        @Override
        public String indonesian() {
            return "Lulus";
        }

        @Override
        public String portuguese() {
            return "Passar";
        }

        @Override
        public String vietnamese() {
            return "Mất lượt";
        }
    };

    /**
     * Constant exclamations, one per language, with no tokens or Colors calls.
     */
    public static LocalizedString declineChallenge = new LocalizedString() {
        @Override
        public String english() {
            return "Decline the challenge!";
        }

        @Override
        public String spanish() {
            return "Desafío de basura!";
        }

        @Override
        public String filipino() {
            return "Hamon trash!";
        }

        @Override
        public String french() {
            return "ORDURES défis!";
        }

        @Override
        public String indonesian() {
            return "Tantangan sampah!";
        }

        @Override
        public String portuguese() {
            return "Desafio de lixo!";
        }

        @Override
        public String vietnamese() {
            return "Từ chối thách thức!";
        }
    };

    /**
     * Short constants. indonesian() is the only one with a trailing space, so a value joined
     * straight after it gets one space there, while the other languages would need one added.
     */
    public static LocalizedString drawCards = new LocalizedString() {
        @Override
        public String english() {
            return "Draw cards";
        }

        @Override
        public String spanish() {
            return "Robar cartas";
        }

        @Override
        public String filipino() {
            return "Gumuhit";
        }

        @Override
        public String french() {
            return "Piocher des";
        }

        @Override
        public String indonesian() {
            return "Gambar ";
        }

        @Override
        public String portuguese() {
            return "Tirar cartas";
        }

        @Override
        public String vietnamese() {
            return "Rút bài";
        }
    };

    /**
     * Reads as the opening half of a sentence in every language. With toPlayBet, neither piece has
     * a space at the joining edge, so whatever goes between them must supply its own spacing.
     */
    public static LocalizedString youMustHave = new LocalizedString() {
        @Override
        public String english() {
            return "You must have";
        }

        @Override
        public String spanish() {
            return "¡Debes tener";
        }

        @Override
        public String filipino() {
            return "Dapat mayroon kang";
        }

        @Override
        public String french() {
            return "Vous devez avoir";
        }

        @Override
        public String indonesian() {
            return "Anda harus memiliki";
        }

        @Override
        public String portuguese() {
            return "Você deve ter";
        }

        @Override
        public String vietnamese() {
            return "Bạn phải có";
        }
    };

    /**
     * Reads as a closing fragment: each text starts in lower case, has no leading space and ends
     * in an exclamation mark.
     */
    public static LocalizedString toPlayBet = new LocalizedString() {
        @Override
        public String english() {
            return "to play this bet!";
        }

        @Override
        public String spanish() {
            return "para jugar esta apuesta!";
        }

        @Override
        public String filipino() {
            return "upang i-play ang taya na ito!";
        }

        @Override
        public String french() {
            return "pour jouer ce pari!";
        }

        @Override
        public String indonesian() {
            return "untuk memainkan taruhan ini!";
        }

        @Override
        public String portuguese() {
            return "para jogar esta aposta!";
        }

        @Override
        public String vietnamese() {
            return "để chơi mức cược này!";
        }
    };

    /**
     * Constants in capitals in most languages, with no tokens.
     */
    public static LocalizedString notEnoughMoney = new LocalizedString() {
        @Override
        public String english() {
            return "NOT ENOUGH MONEY!";
        }

        @Override
        public String spanish() {
            return "DINERO INSUFICIENTE";
        }

        @Override
        public String filipino() {
            return "KULANG ANG PERA!";
        }

        @Override
        public String french() {
            return "Pas assez d'argent";
        }

        @Override
        public String indonesian() {
            return "TIDAK CUKUP UANG!";
        }

        @Override
        public String portuguese() {
            return "DINHEIRO INSUFICIENTE";
        }

        @Override
        public String vietnamese() {
            return "KHÔNG ĐỦ TIỀN";
        }
    };

    /**
     * Full sentences with no tokens; no amount appears in the text.
     */
    public static LocalizedString notEnoughMoneyPreviousBet = new LocalizedString() {
        @Override
        public String english() {
            return "You don't have enough money to play the previous bet!";
        }

        @Override
        public String spanish() {
            return "¡No tienes suficiente dinero para jugar la apuesta anterior!";
        }

        @Override
        public String filipino() {
            return "Wala kang sapat na pera upang i-play ang nakaraang taya!";
        }

        @Override
        public String french() {
            return "Vous n'avez pas assez d'argent pour jouer le pari précédent.";
        }

        @Override
        public String indonesian() {
            return "Anda tidak memiliki cukup uang untuk memainkan taruhan sebelumnya!";
        }

        @Override
        public String portuguese() {
            return "Você não tem dinheiro suficiente para jogar a aposta anterior!";
        }

        @Override
        public String vietnamese() {
            return "Bạn không có đủ tiền để chơi mức cược trước đó.";
        }
    };

    /**
     * Short constants, one per language.
     */
    public static LocalizedString newMatch = new LocalizedString() {
        @Override
        public String english() {
            return "New match";
        }

        @Override
        public String spanish() {
            return "Nuevo partido";
        }

        @Override
        public String filipino() {
            return "Bagong tugma";
        }

        @Override
        public String french() {
            return "Nouveau jeu";
        }

        @Override
        public String indonesian() {
            return "Pertandingan baru";
        }

        @Override
        public String portuguese() {
            return "Nova partida";
        }

        @Override
        public String vietnamese() {
            return "Ván mới";
        }
    };

    /**
     * All seven methods return the same word, each typed out rather than delegating to english().
     */
    public static LocalizedString menu = new LocalizedString() {
        @Override
        public String english() {
            return "Menu";
        }

        @Override
        public String spanish() {
            return "Menu";
        }

        @Override
        public String filipino() {
            return "Menu";
        }

        @Override
        public String french() {
            return "Menu";
        }

        @Override
        public String indonesian() {
            return "Menu";
        }

        @Override
        public String portuguese() {
            return "Menu";
        }

        @Override
        public String vietnamese() {
            return "Menu";
        }
    };

    /**
     * Short constants. french() and vietnamese() return the same texts as resume in those
     * languages.
     */
    public static LocalizedString continueGame = new LocalizedString() {
        @Override
        public String english() {
            return "Continue";
        }

        @Override
        public String spanish() {
            return "Seguir";
        }

        @Override
        public String filipino() {
            return "Magpatuloy";
        }

        @Override
        public String french() {
            return "Continuer";
        }

        @Override
        public String indonesian() {
            return "Terus";
        }

        @Override
        public String portuguese() {
            return "Continuar";
        }

        @Override
        public String vietnamese() {
            return "Tiếp tục";
        }
    };

    /**
     * Single-word constants, one per language.
     */
    public static LocalizedString watch = new LocalizedString() {
        @Override
        public String english() {
            return "Watch";
        }

        @Override
        public String spanish() {
            return "Reloj";
        }

        @Override
        public String filipino() {
            return "Panoorin";
        }

        @Override
        public String french() {
            return "Voir";
        }

        @Override
        public String indonesian() {
            return "Menonton";
        }

        @Override
        public String portuguese() {
            return "Ver";
        }

        @Override
        public String vietnamese() {
            return "Xem";
        }
    };

    /**
     * Upper-case phrases of two or three words, one per language.
     */
    public static LocalizedString watchVideo = new LocalizedString() {
        @Override
        public String english() {
            return "WATCH VIDEO";
        }

        @Override
        public String spanish() {
            return "VER VIDEO";
        }

        @Override
        public String filipino() {
            return "MAG-AARAL NG VIDEO";
        }

        @Override
        public String french() {
            return "REGARDER LA VIDÉO";
        }

        @Override
        public String indonesian() {
            return "MENONTON VIDEO";
        }

        @Override
        public String portuguese() {
            return "ASSISTIR VÍDEO";
        }

        @Override
        public String vietnamese() {
            return "XEM VIDEO";
        }
    };

    /**
     * Upper-case constants with no tokens, paired with fail.
     */
    public static LocalizedString success = new LocalizedString() {
        @Override
        public String english() {
            return "SUCCESS";
        }

        @Override
        public String spanish() {
            return "ÉXITO";
        }

        @Override
        public String filipino() {
            return "Tagumpay";
        }

        @Override
        public String french() {
            return "SUCCÈS";
        }

        @Override
        public String indonesian() {
            return "KEBERHASILAN";
        }

        @Override
        public String portuguese() {
            return "SUCESSO";
        }

        @Override
        public String vietnamese() {
            return "THÀNH CÔNG ";
        }
    };

    /**
     * Constants paired with success; spanish() and portuguese() return the same word.
     */
    public static LocalizedString fail = new LocalizedString() {
        @Override
        public String english() {
            return "FAIL";
        }

        @Override
        public String spanish() {
            return "FALLA";
        }

        @Override
        public String filipino() {
            return "KABIGUAN";
        }

        @Override
        public String french() {
            return "ÉCHEC";
        }

        @Override
        public String indonesian() {
            return "KEGAGALAN";
        }

        @Override
        public String portuguese() {
            return "FALLA";
        }

        @Override
        public String vietnamese() {
            return "THẤT BẠI";
        }
    };

    /**
     * Five methods return the same two-letter word, while french() and vietnamese() return longer
     * phrases.
     */
    public static LocalizedString ok = new LocalizedString() {
        @Override
        public String english() {
            return "OK";
        }

        @Override
        public String spanish() {
            return "OK";
        }

        @Override
        public String filipino() {
            return "OK";
        }

        @Override
        public String french() {
            return "Se mettre d'accord";
        }

        @Override
        public String indonesian() {
            return "OK";
        }

        @Override
        public String portuguese() {
            return "OK";
        }

        @Override
        public String vietnamese() {
            return "Đồng ý";
        }
    };

    /**
     * Short constants, one per language.
     */
    public static LocalizedString luckySpin = new LocalizedString() {
        @Override
        public String english() {
            return "Lucky spin";
        }

        @Override
        public String spanish() {
            return "Giro afortunado";
        }

        @Override
        public String filipino() {
            return "Masuwerteng paikutin";
        }

        @Override
        public String french() {
            return "Rotation chanceuse";
        }

        @Override
        public String indonesian() {
            return "Putaran keberuntungan";
        }

        @Override
        public String portuguese() {
            return "Giro da sorte";
        }

        @Override
        public String vietnamese() {
            return "Vòng xoay may mắn";
        }
    };

    /**
     * Upper-case constants, one per language.
     */
    public static LocalizedString dailyGift = new LocalizedString() {
        @Override
        public String english() {
            return "DAILY GIFT";
        }

        @Override
        public String spanish() {
            return "REGALO DIARIO";
        }

        @Override
        public String filipino() {
            return "ARAW NG ARAW";
        }

        @Override
        public String french() {
            return "CADEAUX DE JOUR";
        }

        @Override
        public String indonesian() {
            return "HADIAH HARIAN";
        }

        @Override
        public String portuguese() {
            return "PRESENTE DIÁRIO";
        }

        @Override
        public String vietnamese() {
            return "QUÀ HẰNG NGÀY";
        }
    };

    /**
     * Constants of one to four words, with no tokens.
     */
    public static LocalizedString playerStatistic = new LocalizedString() {
        @Override
        public String english() {
            return "Player Statistic";
        }

        @Override
        public String spanish() {
            return "Información del jugador";
        }

        @Override
        public String filipino() {
            return "Impormasyon ng Player";
        }

        @Override
        public String french() {
            return "informations sur le joueur";
        }

        @Override
        public String indonesian() {
            return "Info Pemain";
        }

        @Override
        public String portuguese() {
            return "Informação do jogador";
        }

        @Override
        public String vietnamese() {
            return "Thông tin";
        }
    };

    /**
     * Upper-case questions ending in a question mark, one per language.
     */
    public static LocalizedString continuePrompt = new LocalizedString() {
        @Override
        public String english() {
            return "CONTINUE?";
        }

        @Override
        public String spanish() {
            return "SEGUIR?";
        }

        @Override
        public String filipino() {
            return "NILALAMAN?";
        }

        @Override
        public String french() {
            return "CONTINUER?";
        }

        @Override
        public String indonesian() {
            return "TERUS?";
        }

        @Override
        public String portuguese() {
            return "CONTINUAR?";
        }

        @Override
        public String vietnamese() {
            return "TIẾP TỤC?";
        }
    };

    /**
     * Each text reads as an unfinished clause, with no closing punctuation and no trailing space,
     * so anything appended needs its own leading space. quitWarning has the same shape.
     */
    public static LocalizedString newGameWarning = new LocalizedString() {
        @Override
        public String english() {
            return "If you play a new game, you will lose";
        }

        @Override
        public String spanish() {
            return "Jugar un nuevo partido te costará";
        }

        @Override
        public String filipino() {
            return "Ang paglalaro ng bagong tugma ay magastos sa iyo";
        }

        @Override
        public String french() {
            return "Si vous jouez à un nouveau jeu, vous perdez";
        }

        @Override
        public String indonesian() {
            return "Memainkan pertandingan baru akan merugikan Anda";
        }

        @Override
        public String portuguese() {
            return "Jogar uma nova partida vai custar-lhe";
        }

        @Override
        public String vietnamese() {
            return "Nếu bạn chơi ván mới, bạn sẽ bị mất";
        }
    };

    /**
     * english() through portuguese() each return the same two-word literal, and vietnamese()
     * returns its own, which matches begin's vietnamese() text.
     */
    public static LocalizedString startGame = new LocalizedString() {
        @Override
        public String english() {
            return "START GAME";
        }

        @Override
        public String spanish() {
            return "START GAME";
        }

        @Override
        public String filipino() {
            return "START GAME";
        }

        @Override
        public String french() {
            return "START GAME";
        }

        @Override
        public String indonesian() {
            return "START GAME";
        }

        @Override
        public String portuguese() {
            return "START GAME";
        }

        @Override
        public String vietnamese() {
            return "BẮT ĐẦU";
        }
    };

    /**
     * All seven methods return an empty string, so every language yields a zero-length result.
     */
    public static LocalizedString empty = new LocalizedString() {
        @Override
        public String english() {
            return "";
        }

        @Override
        public String spanish() {
            return "";
        }

        @Override
        public String filipino() {
            return "";
        }

        @Override
        public String french() {
            return "";
        }

        @Override
        public String indonesian() {
            return "";
        }

        @Override
        public String portuguese() {
            return "";
        }

        @Override
        public String vietnamese() {
            return "";
        }
    };

    /**
     * Upper-case constants, one per language, with no tokens.
     */
    public static LocalizedString moreGames = new LocalizedString() {
        @Override
        public String english() {
            return "MORE GAMES";
        }

        @Override
        public String spanish() {
            return "MAIS JOGOS";
        }

        @Override
        public String filipino() {
            return "LEBIH BANYAK PERMAINAN";
        }

        @Override
        public String french() {
            return "AUTRE JEU";
        }

        @Override
        public String indonesian() {
            return "LEBIH BANYAK PERMAINAN";
        }

        @Override
        public String portuguese() {
            return "MÁS JUEGOS";
        }

        @Override
        public String vietnamese() {
            return "TRÒ CHƠI KHÁC";
        }
    };

    /**
     * All seven methods return the same upper-case word, each typed out rather than calling
     * english().
     */
    public static LocalizedString avatar = new LocalizedString() {
        @Override
        public String english() {
            return "AVATAR";
        }

        @Override
        public String spanish() {
            return "AVATAR";
        }

        @Override
        public String filipino() {
            return "AVATAR";
        }

        @Override
        public String french() {
            return "AVATAR";
        }

        @Override
        public String indonesian() {
            return "AVATAR";
        }

        @Override
        public String portuguese() {
            return "AVATAR";
        }

        @Override
        public String vietnamese() {
            return "AVATAR";
        }
    };

    /**
     * Upper-case constants, one per language.
     */
    public static LocalizedString newAvatars = new LocalizedString() {
        @Override
        public String english() {
            return "NEW AVATARS";
        }

        @Override
        public String spanish() {
            return "NUEVOS AVATARES";
        }

        @Override
        public String filipino() {
            return "BAGONG AVATARS";
        }

        @Override
        public String french() {
            return "NOUVEL AVATAR";
        }

        @Override
        public String indonesian() {
            return "AVATAR BARU";
        }

        @Override
        public String portuguese() {
            return "NOVOS AVATARES";
        }

        @Override
        public String vietnamese() {
            return "AVATAR MỚI";
        }
    };

    /**
     * Single words with no trailing punctuation, one per language.
     */
    public static LocalizedString loading = new LocalizedString() {
        @Override
        public String english() {
            return "Loading";
        }

        @Override
        public String spanish() {
            return "Cargando";
        }

        @Override
        public String filipino() {
            return "Naglo-load";
        }

        @Override
        public String french() {
            return "Chargement";
        }

        @Override
        public String indonesian() {
            return "Memuat";
        }

        @Override
        public String portuguese() {
            return "Carregando";
        }

        @Override
        public String vietnamese() {
            return "Đang tải";
        }
    };

    /**
     * Upper-case constants, one per language.
     */
    public static LocalizedString selectTable = new LocalizedString() {
        @Override
        public String english() {
            return "SELECT TABLE";
        }

        @Override
        public String spanish() {
            return "ELEGIR MESA";
        }

        @Override
        public String filipino() {
            return "PUMILI NG TABLE";
        }

        @Override
        public String french() {
            return "CHOISIR LA TABLE";
        }

        @Override
        public String indonesian() {
            return "PILIH TABEL";
        }

        @Override
        public String portuguese() {
            return "ESCOLHER A TABELA";
        }

        @Override
        public String vietnamese() {
            return "CHỌN BÀN";
        }
    };

    /**
     * english() through portuguese() each return the same two-word literal; only vietnamese()
     * differs.
     */
    public static LocalizedString findTable = new LocalizedString() {
        @Override
        public String english() {
            return "Find Table";
        }

        @Override
        public String spanish() {
            return "Find Table";
        }

        @Override
        public String filipino() {
            return "Find Table";
        }

        @Override
        public String french() {
            return "Find Table";
        }

        @Override
        public String indonesian() {
            return "Find Table";
        }

        @Override
        public String portuguese() {
            return "Find Table";
        }

        @Override
        public String vietnamese() {
            return "Đang tìm bàn";
        }
    };

    /**
     * Single words, one per language, with no trailing punctuation.
     */
    public static LocalizedString waiting = new LocalizedString() {
        @Override
        public String english() {
            return "Waiting";
        }

        @Override
        public String spanish() {
            return "Esperando";
        }

        @Override
        public String filipino() {
            return "Naghihintay";
        }

        @Override
        public String french() {
            return "Attendre";
        }

        @Override
        public String indonesian() {
            return "Menunggu";
        }

        @Override
        public String portuguese() {
            return "Espera";
        }

        @Override
        public String vietnamese() {
            return "Đang chờ";
        }
    };

    /**
     * All seven methods return the same two-letter upper-case literal.
     */
    public static LocalizedString idLabel = new LocalizedString() {
        @Override
        public String english() {
            return "ID";
        }

        @Override
        public String spanish() {
            return "ID";
        }

        @Override
        public String filipino() {
            return "ID";
        }

        @Override
        public String french() {
            return "ID";
        }

        @Override
        public String indonesian() {
            return "ID";
        }

        @Override
        public String portuguese() {
            return "ID";
        }

        @Override
        public String vietnamese() {
            return "ID";
        }
    };

    /**
     * Short constants, one per language.
     */
    public static LocalizedString nameLabel = new LocalizedString() {
        @Override
        public String english() {
            return "NAME";
        }

        @Override
        public String spanish() {
            return "NOMBRE";
        }

        @Override
        public String filipino() {
            return "PANGALAN";
        }

        @Override
        public String french() {
            return "Nom";
        }

        @Override
        public String indonesian() {
            return "NAMA";
        }

        @Override
        public String portuguese() {
            return "NOME";
        }

        @Override
        public String vietnamese() {
            return "TÊN";
        }
    };

    /**
     * english() returns the literal, and spanish() through portuguese() call english() on the same
     * object, so those five always return exactly the English text. An edit to english() therefore
     * changes six results, and vietnamese() alone returns its own literal.
     */
    public static LocalizedString bet = new LocalizedString() {
        @Override
        public String english() {
            return "BET";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return "MỨC";
        }
    };

    /**
     * Constants in capitals. english() and filipino() return the same word, and vietnamese()
     * returns the same text as players' vietnamese().
     */
    public static LocalizedString number = new LocalizedString() {
        @Override
        public String english() {
            return "NUMBER";
        }

        @Override
        public String spanish() {
            return "NÚMERO";
        }

        @Override
        public String filipino() {
            return "NUMBER";
        }

        @Override
        public String french() {
            return "NOMBRE";
        }

        @Override
        public String indonesian() {
            return "ANGKA";
        }

        @Override
        public String portuguese() {
            return "NÚMERO";
        }

        @Override
        public String vietnamese() {
            return "NGƯỜI";
        }
    };

    /**
     * Upper-case constants, one per language.
     */
    public static LocalizedString createNew = new LocalizedString() {
        @Override
        public String english() {
            return "CREATE NEW";
        }

        @Override
        public String spanish() {
            return "CREAR NUEVO";
        }

        @Override
        public String filipino() {
            return "GUMAWA NG BAGO";
        }

        @Override
        public String french() {
            return "CRÉER UN NOUVEAU";
        }

        @Override
        public String indonesian() {
            return "BUAT BARU";
        }

        @Override
        public String portuguese() {
            return "CRIE UM NOVO";
        }

        @Override
        public String vietnamese() {
            return "TẠO MỚI";
        }
    };

    /**
     * Constants in capitals in most languages, with no tokens.
     */
    public static LocalizedString playNow = new LocalizedString() {
        @Override
        public String english() {
            return "PLAY NOW";
        }

        @Override
        public String spanish() {
            return "EMPEZAR A JUGAR";
        }

        @Override
        public String filipino() {
            return "Simulan ang pag-play";
        }

        @Override
        public String french() {
            return "JOUE MAINTENANT";
        }

        @Override
        public String indonesian() {
            return "MULAI BERMAIN";
        }

        @Override
        public String portuguese() {
            return "JOGUE AGORA";
        }

        @Override
        public String vietnamese() {
            return "CHƠI NGAY";
        }
    };

    /**
     * Exclamations, one per language, with no tokens.
     */
    public static LocalizedString youAreReady = new LocalizedString() {
        @Override
        public String english() {
            return "You are ready!";
        }

        @Override
        public String spanish() {
            return "¡Estas listo!";
        }

        @Override
        public String filipino() {
            return "Handa ka na!";
        }

        @Override
        public String french() {
            return "Tu est prêt!";
        }

        @Override
        public String indonesian() {
            return "Kamu siap!";
        }

        @Override
        public String portuguese() {
            return "Você está pronto!";
        }

        @Override
        public String vietnamese() {
            return "Bạn đã sẵn sàng!";
        }
    };

    /**
     * Upper-case constants; notReady holds the matching negatives.
     */
    public static LocalizedString ready = new LocalizedString() {
        @Override
        public String english() {
            return "READY";
        }

        @Override
        public String spanish() {
            return "LISTO";
        }

        @Override
        public String filipino() {
            return "HANDA";
        }

        @Override
        public String french() {
            return "PRÊT";
        }

        @Override
        public String indonesian() {
            return "SIAP";
        }

        @Override
        public String portuguese() {
            return "PRONTO";
        }

        @Override
        public String vietnamese() {
            return "SẴN SÀNG";
        }
    };

    /**
     * Upper-case counterparts of ready, each a separate literal.
     */
    public static LocalizedString notReady = new LocalizedString() {
        @Override
        public String english() {
            return "NOT READY";
        }

        @Override
        public String spanish() {
            return "NO LISTO";
        }

        @Override
        public String filipino() {
            return "HINDI PA HANDA";
        }

        @Override
        public String french() {
            return "PAS PRÊT";
        }

        @Override
        public String indonesian() {
            return "BELUM SIAP";
        }

        @Override
        public String portuguese() {
            return "NO PRONTO";
        }

        @Override
        public String vietnamese() {
            return "KHÔNG SẴN SÀNG";
        }
    };

    /**
     * Full sentences ending in an exclamation mark, with no tokens.
     */
    public static LocalizedString wildCardAtEnd = new LocalizedString() {
        @Override
        public String english() {
            return "Can't place wild card in the end!";
        }

        @Override
        public String spanish() {
            return "¡No se puede colocar comodín al final!";
        }

        @Override
        public String filipino() {
            return "Hindi malagyan ng ligaw na card sa huli!";
        }

        @Override
        public String french() {
            return "Impossible de placer un joker à la fin!";
        }

        @Override
        public String indonesian() {
            return "Tidak dapat menempatkan wildcard pada akhirnya!";
        }

        @Override
        public String portuguese() {
            return "Não é possível colocar um curinga no final!";
        }

        @Override
        public String vietnamese() {
            return "Không thể đánh wild card cuối cùng!";
        }
    };

    /**
     * Upper-case constants, one per language.
     */
    public static LocalizedString rank = new LocalizedString() {
        @Override
        public String english() {
            return "RANK";
        }

        @Override
        public String spanish() {
            return "RANGO";
        }

        @Override
        public String filipino() {
            return "RANGGO";
        }

        @Override
        public String french() {
            return "RANG";
        }

        @Override
        public String indonesian() {
            return "PANGKAT";
        }

        @Override
        public String portuguese() {
            return "CLASSIFICAÇÃO";
        }

        @Override
        public String vietnamese() {
            return "HẠNG";
        }
    };

    /**
     * Upper-case constants. english() and filipino() share a word, as do spanish() and
     * portuguese().
     */
    public static LocalizedString diamond = new LocalizedString() {
        @Override
        public String english() {
            return "DIAMOND";
        }

        @Override
        public String spanish() {
            return "DIAMANTE";
        }

        @Override
        public String filipino() {
            return "DIAMOND";
        }

        @Override
        public String french() {
            return "DIAMANT";
        }

        @Override
        public String indonesian() {
            return "BERLIAN";
        }

        @Override
        public String portuguese() {
            return "DIAMANTE";
        }

        @Override
        public String vietnamese() {
            return "KIM CƯƠNG";
        }
    };

    /**
     * Full sentences ending in an exclamation mark, one per language.
     */
    public static LocalizedString connectInternet = new LocalizedString() {
        @Override
        public String english() {
            return "Please connect to the internet!";
        }

        @Override
        public String spanish() {
            return "¡Por favor conectarse a Internet!";
        }

        @Override
        public String filipino() {
            return "Mangyaring kumonekta sa internet!";
        }

        @Override
        public String french() {
            return "Veuillez vous connecter à Internet!";
        }

        @Override
        public String indonesian() {
            return "Harap sambungkan ke internet!";
        }

        @Override
        public String portuguese() {
            return "Conecte-se à Internet!";
        }

        @Override
        public String vietnamese() {
            return "Hãy nối kết mạng internet!";
        }
    };

    /**
     * english() returns the literal and all six other methods call english(), so every language
     * gives the same text and english() is the only place to change it.
     */
    public static LocalizedString range0To7 = new LocalizedString() {
        @Override
        public String english() {
            return "0-7";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * All six non-English methods delegate to english(), as in range0To7, so the upper-case
     * English label is returned for every language.
     */
    public static LocalizedString challengeLabel = new LocalizedString() {
        @Override
        public String english() {
            return "CHALLENGE";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Every language delegates to english(), so the result is the same upper-case label in all
     * seven.
     */
    public static LocalizedString drawMatch = new LocalizedString() {
        @Override
        public String english() {
            return "DRAW MATCH";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Same full delegation as drawMatch: one literal in english() serves all seven languages.
     */
    public static LocalizedString forcePlay = new LocalizedString() {
        @Override
        public String english() {
            return "FORCE PLAY";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Full delegation to english(); the one label, with its hyphen and digit, is returned
     * everywhere.
     */
    public static LocalizedString high5 = new LocalizedString() {
        @Override
        public String english() {
            return "HIGH-5";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Full delegation to english(), giving one upper-case word for every language.
     */
    public static LocalizedString target = new LocalizedString() {
        @Override
        public String english() {
            return "TARGET";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Full delegation to english(), so the same label is returned for every language.
     */
    public static LocalizedString skipX2 = new LocalizedString() {
        @Override
        public String english() {
            return "SKIP X2";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Full delegation to english(). discardSameColor's english() quotes the same upper-case word
     * inside its green segment, as a separate literal.
     */
    public static LocalizedString discard = new LocalizedString() {
        @Override
        public String english() {
            return "DISCARD";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Full delegation to english(). The same word also appears in tornadoDraw and tornadoDrawAlt
     * as separate literals.
     */
    public static LocalizedString tornado = new LocalizedString() {
        @Override
        public String english() {
            return "TORNADO";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Full delegation to english(), returning the same two-word label for every language.
     */
    public static LocalizedString wildUp = new LocalizedString() {
        @Override
        public String english() {
            return "WILD UP";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Full delegation to english(), so changing the English literal changes all seven results.
     */
    public static LocalizedString wildShield = new LocalizedString() {
        @Override
        public String english() {
            return "WILD SHIELD";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    /**
     * Short constants. english() and filipino() share a word, and spanish() repeats gameSpeed's
     * spanish() text.
     */
    public static LocalizedString rate = new LocalizedString() {
        @Override
        public String english() {
            return "Rate";
        }

        @Override
        public String spanish() {
            return "Velocidad";
        }

        @Override
        public String filipino() {
            return "Rate";
        }

        @Override
        public String french() {
            return "Taux";
        }

        @Override
        public String indonesian() {
            return "Menilai";
        }

        @Override
        public String portuguese() {
            return "Avaliar";
        }

        @Override
        public String vietnamese() {
            return "Đánh giá";
        }
    };

    /**
     * Full sentences with no tokens, one per language.
     */
    public static LocalizedString ratingHelp = new LocalizedString() {
        @Override
        public String english() {
            return "Your rating helps us provide updates to the game!";
        }

        @Override
        public String spanish() {
            return "Tu calificación nos ayuda a proporcionar actualizaciones al juego!";
        }

        @Override
        public String filipino() {
            return "Tinutulungan kami ng iyong rating na magbigay ng mga pag-update sa laro!";
        }

        @Override
        public String french() {
            return "Votre note nous aide à mettre à jour le jeu!";
        }

        @Override
        public String indonesian() {
            return "Peringkat Anda membantu kami memberikan pembaruan pada game!";
        }

        @Override
        public String portuguese() {
            return "Sua avaliação nos ajuda a fornecer atualizações para o jogo!";
        }

        @Override
        public String vietnamese() {
            return "Đánh giá giúp chúng tôi cập nhật những tính năng mới cho trò chơi!";
        }
    };

    /**
     * An unfinished clause with no closing punctuation, like newGameWarning, so anything appended
     * needs its own leading space.
     */
    public static LocalizedString quitWarning = new LocalizedString() {
        @Override
        public String english() {
            return "If you quit, you will lose";
        }

        @Override
        public String spanish() {
            return "Si te rindes, perderás";
        }

        @Override
        public String filipino() {
            return "Kung susuko ka, talo ka";
        }

        @Override
        public String french() {
            return "Si vous arrêtez, vous perdrez";
        }

        @Override
        public String indonesian() {
            return "Jika Anda berhenti, Anda akan kalah";
        }

        @Override
        public String portuguese() {
            return "Se você desistir, você perderá";
        }

        @Override
        public String vietnamese() {
            return "Nếu thoát, bạn sẽ bị phạt";
        }
    };

    /**
     * Single words or short phrases with no trailing dots, one per language.
     */
    public static LocalizedString connecting = new LocalizedString() {
        @Override
        public String english() {
            return "Connecting";
        }

        @Override
        public String spanish() {
            return "Conectando";
        }

        @Override
        public String filipino() {
            return "Kumokonekta";
        }

        @Override
        public String french() {
            return "De liaison";
        }

        @Override
        public String indonesian() {
            return "Menghubungkan";
        }

        @Override
        public String portuguese() {
            return "Conectando";
        }

        @Override
        public String vietnamese() {
            return "Đang kết nối";
        }
    };

    /**
     * Exclamations, one per language, with no tokens.
     */
    public static LocalizedString roomFull = new LocalizedString() {
        @Override
        public String english() {
            return "Room is full!";
        }

        @Override
        public String spanish() {
            return "Cuarto lleno!";
        }

        @Override
        public String filipino() {
            return "Puno ang silid!";
        }

        @Override
        public String french() {
            return "La salle est pleine!";
        }

        @Override
        public String indonesian() {
            return "Kamar sudah penuh!";
        }

        @Override
        public String portuguese() {
            return "Sala está cheia!";
        }

        @Override
        public String vietnamese() {
            return "Đã đủ người!";
        }
    };

    /**
     * Each text ends in a colon with no trailing space, so a value appended directly sits against
     * the colon. For example, appending 100 to the English text gives CASH:100.
     */
    public static LocalizedString cashLabel = new LocalizedString() {
        @Override
        public String english() {
            return "CASH:";
        }

        @Override
        public String spanish() {
            return "EFECTIVO:";
        }

        @Override
        public String filipino() {
            return "CASH:";
        }

        @Override
        public String french() {
            return "ARGENT:";
        }

        @Override
        public String indonesian() {
            return "TUNAI:";
        }

        @Override
        public String portuguese() {
            return "DINHEIRO:";
        }

        @Override
        public String vietnamese() {
            return "TIỀN:";
        }
    };

    /**
     * One leading Colors.gold phrase, then plain text ending in an exclamation mark. The plain
     * part starts with a space to separate it from the gold phrase.
     */
    public static LocalizedString drawUntil = new LocalizedString() {
        @Override
        public String english() {
            return Colors.gold("Draw until") + " you have card to place!";
        }

        @Override
        public String spanish() {
            return Colors.gold("Dibuja hasta") + " que tengas tarjeta para colocar!";
        }

        @Override
        public String filipino() {
            return Colors.gold("Gumuhit hanggang") + " sa mayroon kang kard na mailalagay!";
        }

        @Override
        public String french() {
            return Colors.gold("Tirez jusqu'à") + " ce que vous ayez une carte à placer!";
        }

        @Override
        public String indonesian() {
            return Colors.gold("Gambarlah sampai") + " Anda memiliki kartu untuk ditempatkan!";
        }

        @Override
        public String portuguese() {
            return Colors.gold("Desenhe até") + " que você tenha uma carta para colocar!";
        }

        @Override
        public String vietnamese() {
            return Colors.gold("Rút cho đến khi") + " bạn có bài để đánh!";
        }
    };

    /**
     * Every language starts with one Colors.red segment. english(), filipino(), french(),
     * indonesian() and vietnamese() follow it with two Colors.gold segments, spanish() with one
     * and portuguese() with none, so the coloured parts differ by language.
     */
    public static LocalizedString cannotPass = new LocalizedString() {
        @Override
        public String english() {
            return Colors.red("Cannot pass") + " if you " + Colors.gold("can draw") + " card or you " + Colors.gold("have card") + " to place.";
        }

        @Override
        public String spanish() {
            return Colors.red("No puede pasar") + " si puede " + Colors.gold("robar una carta") + " o si tiene una carta para colocar.";
        }

        @Override
        public String filipino() {
            return Colors.red("Hindi maipasa") + " kung " + Colors.gold("maaari kang gumuhit") + " ng kard o" + Colors.gold(" mayroon kang kard") + " na ilalagay.";
        }

        @Override
        public String french() {
            return Colors.red("Impossible de passer") + " si vous pouvez " + Colors.gold("tirer une carte ou") + " si vous avez " + Colors.gold("une carte") + " à placer.";
        }

        @Override
        public String indonesian() {
            return Colors.red("Tidak bisa") + " lulus jika Anda dapat " + Colors.gold("menarik kartu") + " atau Anda memiliki " + Colors.gold("kartu") + " untuk ditempatkan.";
        }

        @Override
        public String portuguese() {
            return Colors.red("Não pode passar") + " se você puder comprar uma carta ou se tiver uma carta para colocar.";
        }

        @Override
        public String vietnamese() {
            return Colors.red("Không thể bỏ lượt") + " nếu bạn " + Colors.gold("có thể rút") + " thêm bài hoặc bạn " + Colors.gold("có bài") + " để đánh.";
        }
    };

    /**
     * Colours split the rule three ways: a Colors.green phrase, a Colors.gold card phrase and two
     * Colors.red pieces for the lateness and the penalty. english() and vietnamese() put the speed
     * word inside the green segment and join the clauses with a comma. The other five limit the
     * green segment to the label and start a new sentence after the gold phrase.
     */
    public static LocalizedString high5Rule = new LocalizedString() {
        @Override
        public String english() {
            return Colors.green("High-5 fast") + " if someone just placed " + Colors.gold("number-5 card") + ", who " + Colors.red("high-5 late") + " will draw " + Colors.red("2 cards") + ".";
        }

        @Override
        public String spanish() {
            return Colors.green("High-5") + " rápido si alguien acaba de colocar la tarjeta " + Colors.gold("número 5") + ". " + Colors.red("High-5 tarde") + " robará " + Colors.red("2 cartas") + ".";
        }

        @Override
        public String filipino() {
            return Colors.green("High-5") + " mabilis kung ang isang tao ay naglagay lamang ng " + Colors.gold("number-5 card") + ". Ang " + Colors.red("High-5 na huli") + " ay maglalagay ng " + Colors.red("2 cards") + ".";
        }

        @Override
        public String french() {
            return Colors.green("High-5") + " rapide si quelqu'un vient de placer la carte " + Colors.gold("numéro 5") + ". " + Colors.red("High-5 tard") + " tirera " + Colors.red("2 cartes") + ".";
        }

        @Override
        public String indonesian() {
            return Colors.green("High-5") + " cepat jika seseorang baru saja menempatkan " + Colors.gold("kartu nomor-5") + ". " + Colors.red("High-5 terlambat") + " akan menarik " + Colors.red("2 kartu") + ".";
        }

        @Override
        public String portuguese() {
            return Colors.green("High-5") + " rápido se alguém acabou de colocar o cartão " + Colors.gold("número-5") + ". " + Colors.red("High-5 atrasado") + " vai tirar " + Colors.red("2 cartas") + ".";
        }

        @Override
        public String vietnamese() {
            return Colors.green("High-5 nhanh") + " nếu có ai đó vừa đánh " + Colors.gold("lá số-5") + ", ai " + Colors.red("high-5 muộn") + " sẽ rút " + Colors.red("2 lá") + ".";
        }
    };

    /**
     * One Colors.gold condition, one Colors.green outcome and one Colors.red outcome per language.
     * The counts are typed into the literals: 4 cards for the other player when the challenge is
     * right, 6 for the challenger when it is wrong, and 4 when no challenge is made. Changing any
     * count means editing all seven texts.
     */
    public static LocalizedString challengeRule = new LocalizedString() {
        @Override
        public String english() {
            return "If a player " + Colors.gold("played a +4 on you") + ", you can challenge. " + Colors.green("If you're right, they draw 4 cards. ") + Colors.red("If you're wrong, you draw 6 cards!") + " If you don't challenge, you draw 4 cards as usual.";
        }

        @Override
        public String spanish() {
            return "Si un jugador jugó un " + Colors.gold("+4 contigo") + ", puedes desafiar. " + Colors.green("Si tienes razón, roban 4 cartas") + ". " + Colors.red("Si te equivocas, ¡robas 6 cartas!") + " Si no desafías, robas 4 cartas como de costumbre.";
        }

        @Override
        public String filipino() {
            return "Kung ang isang manlalaro ay nagpatugtog ng isang " + Colors.gold("+4 sa iyo") + ", maaari kang hamunin. " + Colors.green("Kung tama ka, gumuhit sila ng 4 na card.") + " " + Colors.red("Kung nagkamali ka, gumuhit ka ng 6 na card!") + " Kung hindi ka hamunin, gumuhit ka ng 4 na card tulad ng dati.";
        }

        @Override
        public String french() {
            return "Si un joueur a joué un " + Colors.gold("+4 sur vous") + ", vous pouvez défier. " + Colors.green("Si vous avez raison, ils tirent 4 cartes.") + " " + Colors.red("Si vous vous trompez, vous piochez 6 cartes!") + " Si vous ne défiez pas, vous piochez 4 cartes comme d'habitude.";
        }

        @Override
        public String indonesian() {
            return "Jika seorang pemain memainkan " + Colors.gold("+4 pada Anda") + ", Anda bisa menantang. " + Colors.green("Jika Anda benar, mereka menarik 4 kartu.") + " " + Colors.red("Jika Anda salah, Anda menarik 6 kartu!") + " Jika Anda tidak menantang, Anda menarik 4 kartu seperti biasa.";
        }

        @Override
        public String portuguese() {
            return "Se um jogador jogou " + Colors.gold("+4 em você") + ", você pode desafiar. " + Colors.green("Se você estiver certo, eles compram 4 cartas.") + " " + Colors.red("Se você estiver errado, você compra 6 cartas!") + " Se você não desafiar, você compra 4 cartas como de costume.";
        }

        @Override
        public String vietnamese() {
            return "Nếu một " + Colors.gold("người đánh bạn lá +4") + ", bạn có thể thách đấu. " + Colors.green("Nếu bạn đúng, họ phải rút 4 lá.") + Colors.red(" Nếu không, bạn phải rút 6 lá!") + " Nếu không thách đấu, bạn rút 4 lá như thường lệ.";
        }
    };

    /**
     * A plain lead-in and one Colors.gold phrase. english() and vietnamese() append a plain full
     * stop after the gold phrase, while the other five end on it.
     */
    public static LocalizedString wildDrawFourSpecific = new LocalizedString() {
        @Override
        public String english() {
            return "You can play a +4 card to a " + Colors.gold("specific player") + ".";
        }

        @Override
        public String spanish() {
            return "Puedes colocar una carta +4 a " + Colors.gold("un jugador específico");
        }

        @Override
        public String filipino() {
            return "Maaari kang maglagay ng isang +4 card " + Colors.gold("sa isang tukoy na manlalaro");
        }

        @Override
        public String french() {
            return "Vous pouvez placer une carte +4 sur " + Colors.gold("un joueur spécifique");
        }

        @Override
        public String indonesian() {
            return "Anda dapat menempatkan kartu +4 ke " + Colors.gold("pemain tertentu");
        }

        @Override
        public String portuguese() {
            return "Você pode colocar um cartão +4 para " + Colors.gold("um jogador específico");
        }

        @Override
        public String vietnamese() {
            return "Bạn có thể đánh lá +4 với 1 " + Colors.gold("người chơi cụ thể") + ".";
        }
    };

    /**
     * A gold phrase and a green phrase inside plain text, ending in an exclamation mark in every
     * language.
     */
    public static LocalizedString doubleEffectSkip = new LocalizedString() {
        @Override
        public String english() {
            return "There are " + Colors.gold("some skip-cards") + " that have " + Colors.green("double effects") + "!";
        }

        @Override
        public String spanish() {
            return "¡Hay " + Colors.gold("algunas tarjetas de salto") + " que tienen " + Colors.green("efectos dobles") + "!";
        }

        @Override
        public String filipino() {
            return "Mayroong " + Colors.gold("ilang mga skip-card") + " na may " + Colors.green("dobleng epekto") + "!";
        }

        @Override
        public String french() {
            return "Il y a " + Colors.gold("des cartes à sauter") + " qui ont des " + Colors.green("effets doubles") + "!";
        }

        @Override
        public String indonesian() {
            return "Ada " + Colors.gold("beberapa kartu lompatan") + " yang memiliki " + Colors.green("efek ganda") + "!";
        }

        @Override
        public String portuguese() {
            return "Existem " + Colors.gold("algumas cartas ignoradas") + " que possuem " + Colors.green("efeitos duplos") + "!";
        }

        @Override
        public String vietnamese() {
            return "Có " + Colors.gold("một số lá bài mất lượt") + " có " + Colors.green("tác dụng kép") + "!";
        }
    };

    /**
     * Only english() and vietnamese() hold literals. The five methods between them call english(),
     * so they return the English sentence with its gold and green segments, rebuilt on each call.
     */
    public static LocalizedString discardSameColor = new LocalizedString() {
        @Override
        public String english() {
            return "Discard the cards with " + Colors.gold("the same color") + " as " + Colors.green("the DISCARD card") + "!";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return "Bỏ những lá có " + Colors.gold("cùng màu") + " với lá " + Colors.green("DISCARD") + "!";
        }
    };

    /**
     * Same split as discardSameColor: spanish() through portuguese() return english()'s text and
     * vietnamese() has its own. Each result contains one gold and one green segment.
     */
    public static LocalizedString passStacked = new LocalizedString() {
        @Override
        public String english() {
            return "Pass " + Colors.gold("all stacked cards") + " to " + Colors.green("the next player") + "!";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return "Chuyển " + Colors.gold("tất cả số lá bài cộng dồn") + " sang " + Colors.green("người chơi kế tiếp") + "!";
        }
    };

    /**
     * english() and vietnamese() hold the text, and the others call english(). tornadoDrawAlt
     * returns the same text in every language, but the two are distinct objects:
     * Messages.tornadoDraw == Messages.tornadoDrawAlt is false, and editing one leaves the other
     * unchanged.
     */
    public static LocalizedString tornadoDraw = new LocalizedString() {
        @Override
        public String english() {
            return "The next player must " + Colors.gold("draw cards") + " until " + Colors.green("the color matches the TORNADO card") + "!";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return "Người kế tiếp phải " + Colors.gold("rút bài") + " cho tới khi có lá " + Colors.green("trùng màu với lá TORNADO") + "!";
        }
    };

    /**
     * english(), spanish() and vietnamese() hold their own long literals, while filipino(),
     * french(), indonesian() and portuguese() call english(). Each text has four Colors.gold
     * segments: the labels 1UP, 2UP and 3UP, and the closing phrase. The rising counter the text
     * describes appears only as those fixed labels; no number is computed here.
     */
    public static LocalizedString upRules = new LocalizedString() {
        @Override
        public String english() {
            // The + continuation lines form one expression that is evaluated on each call.
            // Breaking the source across lines adds no newline characters to the result.
            return "The player playing this card chooses a color and say " + Colors.gold("1UP")
                    + ", the next person will have to play a number card of the same color that has been selected and say "
                    + Colors.gold("2UP") + ", the next player will have to play a card with a higher number or equal to the previous player's card and call "
                    + Colors.gold("3UP") + ". Similarly, the next players will have to play a greater or equal card until someone can't continue. The player who cannot play according to the rules will have to draw an additional number of cards equal to "
                    + Colors.gold("the number UP") + ".";
        }

        @Override
        public String spanish() {
            return "El jugador que juega esta carta elige un color y dice " + Colors.gold("1UP") + " ,la siguiente persona tendrá que jugar una carta del mismo color que se ha seleccionado y dirá "
                    + Colors.gold("2UP") + ",el siguiente jugador tendrá que jugar una carta con un número mayor o igual a la tarjeta del jugador anterior y llame a "
                    + Colors.gold("3UP") + ". Del mismo modo, los siguientes jugadores tendrán que jugar una carta mayor o igual hasta que alguien no pueda continuar. El jugador que no pueda jugar de acuerdo con las reglas tendrá que robar un número adicional de cartas igual "
                    + Colors.gold("al número UP") + ".";
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return "Người đánh lá bài này sẽ chọn màu và hô " + Colors.gold("1UP")
                    + " ,người tiếp theo sẽ phải đánh một lá bài số cùng với màu đã được chọn và hô "
                    + Colors.gold("2UP") + ",người kế tiếp sẽ phải đánh lá bài số cao hơn hoặc bằng lá bài người chơi trước đó và hô "
                    + Colors.gold("3UP") + ". Tương tự các người chơi tiếp theo sẽ phải đánh lá bài lớn hơn hoặc bằng cho đến khi có người không thể đánh tiếp được. Người không đánh được theo luật sẽ phải rút thêm số lá bài "
                    + Colors.gold("bằng số UP") + ".";
        }
    };

    /**
     * A plain lead-in and one Colors.gold phrase. As in wildDrawFourSpecific, only english() and
     * vietnamese() add a plain full stop after it.
     */
    public static LocalizedString playWithPlayer = new LocalizedString() {
        @Override
        public String english() {
            return "You can play this card with a " + Colors.gold("specific player") + ".";
        }

        @Override
        public String spanish() {
            return "Puedes jugar esta carta con " + Colors.gold("Jugadora especifica");
        }

        @Override
        public String filipino() {
            return "Maaari mong laruin ang card na ito " + Colors.gold("tiyak na manlalaro");
        }

        @Override
        public String french() {
            return "Vous pouvez jouer cette carte avec " + Colors.gold("joueur spécifique");
        }

        @Override
        public String indonesian() {
            return "Anda dapat memainkan kartu ini dengan " + Colors.gold("pemain tertentu");
        }

        @Override
        public String portuguese() {
            return "Você pode jogar este cartão com " + Colors.gold("jogador específico");
        }

        @Override
        public String vietnamese() {
            return "Bạn có thể đánh lá này với 1 " + Colors.gold("người chơi cụ thể") + ".";
        }
    };

    /**
     * Returns, language by language, the same text as tornadoDraw, with the same delegation of
     * five languages to english(). The objects are separate, so a wording change has to be made in
     * both entries to keep them equal.
     */
    public static LocalizedString tornadoDrawAlt = new LocalizedString() {
        @Override
        public String english() {
            return "The next player must " + Colors.gold("draw cards") + " until " + Colors.green("the color matches the TORNADO card") + "!";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return "Người kế tiếp phải " + Colors.gold("rút bài") + " cho tới khi có lá " + Colors.green("trùng màu với lá TORNADO") + "!";
        }
    };

    /**
     * Two-line exclamations: the label on the first line and a localized word on the second,
     * joined by one newline.
     */
    public static LocalizedString high5Late = new LocalizedString() {
        @Override
        public String english() {
            return "High-5\nlate!";
        }

        @Override
        public String spanish() {
            return "High 5\ntarde!";
        }

        @Override
        public String filipino() {
            return "High-5\nhuli na!";
        }

        @Override
        public String french() {
            return "High-5\nen retard!";
        }

        @Override
        public String indonesian() {
            return "High-5\nterlambat!";
        }

        @Override
        public String portuguese() {
            return "High-5\natrasado!";
        }

        @Override
        public String vietnamese() {
            return "High-5\nmuộn!";
        }
    };

    /**
     * Every language starts with the same two-word name and a newline; only the word on the second
     * line changes between languages.
     */
    public static LocalizedString unoSpinSoon = new LocalizedString() {
        @Override
        public String english() {
            return "Uno Spin\nsoon!";
        }

        @Override
        public String spanish() {
            return "Uno Spin\npronto!";
        }

        @Override
        public String filipino() {
            return "Uno Spin\nmalapit na!";
        }

        @Override
        public String french() {
            return "Uno Spin\nbientôt!";
        }

        @Override
        public String indonesian() {
            return "Uno Spin\nsegera!";
        }

        @Override
        public String portuguese() {
            return "Uno Spin\nem breve!";
        }

        @Override
        public String vietnamese() {
            return "Uno Spin\nsớm!";
        }
    };

    /**
     * The only entry whose tokens are filled in this class: fillGuessMessage replaces {playerName}
     * and {color} in what getLocalized() returns. Token order differs by language, and filipino()
     * puts {color} right before a hyphen, so substitution has to go by token name, not by
     * position.
     */
    public static LocalizedString guessColorQuestion = new LocalizedString() {
        @Override
        public String english() {
            return "Do you think {playerName} has a {color} card";
        }

        @Override
        public String spanish() {
            return "Crees que {playerName} tiene una tarjeta {color}?";
        }

        @Override
        public String filipino() {
            return "Sa palagay mo ba ang {playerName} ay mayroong {color}-card";
        }

        @Override
        public String french() {
            return "Pensez-vous que {playerName} a une carte {color}";
        }

        @Override
        public String indonesian() {
            return "Apakah menurut Anda {playerName} memiliki kartu {color}";
        }

        @Override
        public String portuguese() {
            return "Você acha que {playerName} tem um cartão {color}";
        }

        @Override
        public String vietnamese() {
            return "Bạn có nghĩ {playerName} có lá màu {color} không";
        }
    };

    /**
     * Holds a {num} token for the count in every language, and nothing in this class fills it. The
     * text starts in lower case with no closing punctuation, so it reads as a clause joined after
     * other text.
     */
    public static LocalizedString beforeDrawing = new LocalizedString() {
        @Override
        public String english() {
            return "before drawing {num} cards";
        }

        @Override
        public String spanish() {
            return "antes de robar {num} cartas";
        }

        @Override
        public String filipino() {
            return "bago gumuhit ng {num} cards";
        }

        @Override
        public String french() {
            return "avant de tirer {num} cartes";
        }

        @Override
        public String indonesian() {
            return "sebelum menggambar {num} kartu";
        }

        @Override
        public String portuguese() {
            return "antes de tirar {num} cartas";
        }

        @Override
        public String vietnamese() {
            return "trước khi rút thêm {num} lá";
        }
    };

    /**
     * Short constants, one per language; correctResult holds the longer form with tokens.
     */
    public static LocalizedString correct = new LocalizedString() {
        @Override
        public String english() {
            return "Correct!";
        }

        @Override
        public String spanish() {
            return "Correcto!";
        }

        @Override
        public String filipino() {
            return "Tama!";
        }

        @Override
        public String french() {
            return "Correct";
        }

        @Override
        public String indonesian() {
            return "Benar!";
        }

        @Override
        public String portuguese() {
            return "Corrigir!";
        }

        @Override
        public String vietnamese() {
            return "Chính xác!";
        }
    };

    /**
     * Carries six tokens ({You_right}, {playerName}, {begin_color}, {num}, {color} and
     * {end_color}) plus one newline after the first. {begin_color} and {end_color} surround the
     * count and colour, so whatever replaces them marks that span. The tokens keep their names in
     * every language, but the words around them move, so substitution must go by token.
     */
    public static LocalizedString correctResult = new LocalizedString() {
        @Override
        public String english() {
            return "{You_right}\n{playerName} has {begin_color}{num} {color} cards{end_color}!";
        }

        @Override
        public String spanish() {
            return "{You_right}\n{playerName} tiene {begin_color}{num} tarjetas {color}{end_color}!";
        }

        @Override
        public String filipino() {
            return "{You_right}\nAng {playerName} ay mayroong {begin_color}{num} na {color} card{end_color}!";
        }

        @Override
        public String french() {
            return "{You_right}\n{playerName} a {begin_color}{num} cartes {color}{end_color}!";
        }

        @Override
        public String indonesian() {
            return "{You_right}\n{playerName} memiliki {begin_color}{num} kartu {color}{end_color}!";
        }

        @Override
        public String portuguese() {
            return "{You_right}\n{playerName} tem {begin_color}{num} cartões {color}{end_color}!";
        }

        @Override
        public String vietnamese() {
            return "{You_right}\n{playerName} có {begin_color}{num} lá màu {color}{end_color}!";
        }
    };

    /**
     * Short exclamations, one per language; english() and french() return the same literal.
     */
    public static LocalizedString incorrect = new LocalizedString() {
        @Override
        public String english() {
            return "Incorrect!";
        }

        @Override
        public String spanish() {
            return "¡Incorrecto!";
        }

        @Override
        public String filipino() {
            return "Mali!";
        }

        @Override
        public String french() {
            return "Incorrect!";
        }

        @Override
        public String indonesian() {
            return "Salah!";
        }

        @Override
        public String portuguese() {
            return "Incorreta!";
        }

        @Override
        public String vietnamese() {
            return "Không đúng!";
        }
    };

    /**
     * Uses {Wrong}, {playerName}, {begin_color}, {color} and {end_color} but no {num}, with one
     * newline after {Wrong}. filipino() places {playerName} at the end of the sentence while the
     * others place it first, so substitution cannot rely on position here either.
     */
    public static LocalizedString wrongResult = new LocalizedString() {
        @Override
        public String english() {
            return "{Wrong}\n{playerName} doesn't have any {begin_color}{color} card{end_color}!";
        }

        @Override
        public String spanish() {
            return "{Wrong}\n{playerName} no tiene ninguna {begin_color}tarjeta {color}{end_color}!";
        }

        @Override
        public String filipino() {
            return "{Wrong}\nWalang anumang {begin_color}{color} card{end_color} ang {playerName}!";
        }

        @Override
        public String french() {
            return "{Wrong}\n{playerName} n'a pas de {begin_color}carte {color}{end_color}!";
        }

        @Override
        public String indonesian() {
            return "{Wrong}\n{playerName} tidak memiliki {begin_color}kartu {color}{end_color}!";
        }

        @Override
        public String portuguese() {
            return "{Wrong}\n{playerName} não tem nenhum {begin_color}cartão {color}{end_color}!";
        }

        @Override
        public String vietnamese() {
            return "{Wrong}\n{playerName} không có {begin_color}lá màu {color}{end_color} nào!";
        }
    };

    /**
     * Single words, one per language; challengeLabel is a separate upper-case entry with its own
     * text.
     */
    public static LocalizedString challenge = new LocalizedString() {
        @Override
        public String english() {
            return "Challenge";
        }

        @Override
        public String spanish() {
            return "Desafío";
        }

        @Override
        public String filipino() {
            return "Hamon";
        }

        @Override
        public String french() {
            return "Défi";
        }

        @Override
        public String indonesian() {
            return "Tantangan";
        }

        @Override
        public String portuguese() {
            return "Desafio";
        }

        @Override
        public String vietnamese() {
            return "Thách đấu";
        }
    };

    /**
     * Each text ends in three dots, with no tokens.
     */
    public static LocalizedString challenging = new LocalizedString() {
        @Override
        public String english() {
            return "Challenging...";
        }

        @Override
        public String spanish() {
            return "Desafiante...";
        }

        @Override
        public String filipino() {
            return "Hinahamon ...";
        }

        @Override
        public String french() {
            return "Difficile...";
        }

        @Override
        public String indonesian() {
            return "Menantang...";
        }

        @Override
        public String portuguese() {
            return "Desafiador...";
        }

        @Override
        public String vietnamese() {
            return "Đang thách đấu...";
        }
    };

    /**
     * Short answers, one per language.
     */
    public static LocalizedString yes = new LocalizedString() {
        @Override
        public String english() {
            return "Yes";
        }

        @Override
        public String spanish() {
            return "Si";
        }

        @Override
        public String filipino() {
            return "Oo";
        }

        @Override
        public String french() {
            return "Oui";
        }

        @Override
        public String indonesian() {
            return "Iya";
        }

        @Override
        public String portuguese() {
            return "Sim";
        }

        @Override
        public String vietnamese() {
            return "Có";
        }
    };

    /**
     * Short answers. noOption returns exactly the same text in every language, yet Messages.no ==
     * Messages.noOption is false because each field holds its own object.
     */
    public static LocalizedString no = new LocalizedString() {
        @Override
        public String english() {
            return "No";
        }

        @Override
        public String spanish() {
            return "No";
        }

        @Override
        public String filipino() {
            return "Hindi";
        }

        @Override
        public String french() {
            return "Non";
        }

        @Override
        public String indonesian() {
            return "Tidak";
        }

        @Override
        public String portuguese() {
            return "Não";
        }

        @Override
        public String vietnamese() {
            return "Không";
        }
    };

    /**
     * Identical to no in every language; editing one entry does not change the other.
     */
    public static LocalizedString noOption = new LocalizedString() {
        @Override
        public String english() {
            return "No";
        }

        @Override
        public String spanish() {
            return "No";
        }

        @Override
        public String filipino() {
            return "Hindi";
        }

        @Override
        public String french() {
            return "Non";
        }

        @Override
        public String indonesian() {
            return "Tidak";
        }

        @Override
        public String portuguese() {
            return "Não";
        }

        @Override
        public String vietnamese() {
            return "Không";
        }
    };

    /**
     * Localized colour names, one literal per language. These are plain words, not Colors calls,
     * so they carry no colour formatting of their own.
     */
    public static LocalizedString red = new LocalizedString() {
        @Override
        public String english() {
            return "red";
        }

        @Override
        public String spanish() {
            return "rojo";
        }

        @Override
        public String filipino() {
            return "pula";
        }

        @Override
        public String french() {
            return "rouge";
        }

        @Override
        public String indonesian() {
            return "merah";
        }

        @Override
        public String portuguese() {
            return "vermelho";
        }

        @Override
        public String vietnamese() {
            return "đỏ";
        }
    };

    /**
     * Lower-case colour name. spanish() and portuguese() share the same word, and vietnamese()
     * uses two words.
     */
    public static LocalizedString blue = new LocalizedString() {
        @Override
        public String english() {
            return "blue";
        }

        @Override
        public String spanish() {
            return "azul";
        }

        @Override
        public String filipino() {
            return "bughaw";
        }

        @Override
        public String french() {
            return "bleu";
        }

        @Override
        public String indonesian() {
            return "biru";
        }

        @Override
        public String portuguese() {
            return "azul";
        }

        @Override
        public String vietnamese() {
            return "xanh dương";
        }
    };

    /**
     * Lower-case colour name; spanish() and portuguese() share the same word.
     */
    public static LocalizedString green = new LocalizedString() {
        @Override
        public String english() {
            return "green";
        }

        @Override
        public String spanish() {
            return "verde";
        }

        @Override
        public String filipino() {
            return "berde";
        }

        @Override
        public String french() {
            return "vert";
        }

        @Override
        public String indonesian() {
            return "hijau";
        }

        @Override
        public String portuguese() {
            return "verde";
        }

        @Override
        public String vietnamese() {
            return "xanh lá";
        }
    };

    /**
     * Colour name, one literal per language. chooseYellow and yellowAndGreenCards hold the same
     * kind of words inside Colors.gold as separate literals.
     */
    public static LocalizedString yellow = new LocalizedString() {
        @Override
        public String english() {
            return "yellow";
        }

        @Override
        public String spanish() {
            return "amarillo";
        }

        @Override
        public String filipino() {
            return "dilaw";
        }

        @Override
        public String french() {
            return "Jaune";
        }

        @Override
        public String indonesian() {
            return "kuning";
        }

        @Override
        public String portuguese() {
            return "amarelo";
        }

        @Override
        public String vietnamese() {
            return "vàng";
        }
    };

    /**
     * Six methods return the English word and only vietnamese() returns its own, each typed out
     * rather than delegating.
     */
    public static LocalizedString cyan = new LocalizedString() {
        @Override
        public String english() {
            return "cyan";
        }

        @Override
        public String spanish() {
            return "cyan";
        }

        @Override
        public String filipino() {
            return "cyan";
        }

        @Override
        public String french() {
            return "cyan";
        }

        @Override
        public String indonesian() {
            return "cyan";
        }

        @Override
        public String portuguese() {
            return "cyan";
        }

        @Override
        public String vietnamese() {
            return "xanh lục";
        }
    };

    /**
     * Same pattern as cyan: the English word in six literals, and a separate word in vietnamese().
     */
    public static LocalizedString purple = new LocalizedString() {
        @Override
        public String english() {
            return "purple";
        }

        @Override
        public String spanish() {
            return "purple";
        }

        @Override
        public String filipino() {
            return "purple";
        }

        @Override
        public String french() {
            return "purple";
        }

        @Override
        public String indonesian() {
            return "purple";
        }

        @Override
        public String portuguese() {
            return "purple";
        }

        @Override
        public String vietnamese() {
            return "tím";
        }
    };

    /**
     * Same pattern as cyan and purple, so a change to the English word needs six edits.
     */
    public static LocalizedString orange = new LocalizedString() {
        @Override
        public String english() {
            return "orange";
        }

        @Override
        public String spanish() {
            return "orange";
        }

        @Override
        public String filipino() {
            return "orange";
        }

        @Override
        public String french() {
            return "orange";
        }

        @Override
        public String indonesian() {
            return "orange";
        }

        @Override
        public String portuguese() {
            return "orange";
        }

        @Override
        public String vietnamese() {
            return "cam";
        }
    };

    /**
     * Same pattern as cyan, purple and orange, with only vietnamese() differing.
     */
    public static LocalizedString pink = new LocalizedString() {
        @Override
        public String english() {
            return "pink";
        }

        @Override
        public String spanish() {
            return "pink";
        }

        @Override
        public String filipino() {
            return "pink";
        }

        @Override
        public String french() {
            return "pink";
        }

        @Override
        public String indonesian() {
            return "pink";
        }

        @Override
        public String portuguese() {
            return "pink";
        }

        @Override
        public String vietnamese() {
            return "hồng";
        }
    };

    /**
     * A phrase with no trailing space or punctuation that reads as the start of a sentence, so any
     * value joined after it must bring its own leading space.
     */
    public static LocalizedString maxModeIs = new LocalizedString() {
        @Override
        public String english() {
            return "Max mode is";
        }

        @Override
        public String spanish() {
            return "El modo máximo es";
        }

        @Override
        public String filipino() {
            return "Ang max mode ay";
        }

        @Override
        public String french() {
            return "Le mode Max est";
        }

        @Override
        public String indonesian() {
            return "Mode maks adalah";
        }

        @Override
        public String portuguese() {
            return "O modo máximo é";
        }

        @Override
        public String vietnamese() {
            return "Số chế độ tối đa là";
        }
    };

    /**
     * english() holds the word and vietnamese() its own, while the five between delegate to
     * english().
     */
    public static LocalizedString spin = new LocalizedString() {
        @Override
        public String english() {
            return "Spin";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return "Quay";
        }
    };

    /**
     * Same delegation as spin. The texts have no trailing space, so a name joined after them needs
     * a separator.
     */
    public static LocalizedString playerTurn = new LocalizedString() {
        @Override
        public String english() {
            return "Player's turn";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return "Lượt quay của";
        }
    };

    /**
     * Single words, one per language.
     */
    public static LocalizedString end = new LocalizedString() {
        @Override
        public String english() {
            return "End";
        }

        @Override
        public String spanish() {
            return "Fin";
        }

        @Override
        public String filipino() {
            return "Dulo";
        }

        @Override
        public String french() {
            return "Finir";
        }

        @Override
        public String indonesian() {
            return "Akhir";
        }

        @Override
        public String portuguese() {
            return "Fim";
        }

        @Override
        public String vietnamese() {
            return "Kết thúc";
        }
    };

    /**
     * A full sentence with the colour fixed in the literal; discardColor is the token form that
     * takes any {color}.
     */
    public static LocalizedString discardYellow = new LocalizedString() {
        @Override
        public String english() {
            return "Discard all yellow cards.";
        }

        @Override
        public String spanish() {
            return "Descartar todas las tarjetas amarillas.";
        }

        @Override
        public String filipino() {
            return "Itapon ang lahat ng yellow card.";
        }

        @Override
        public String french() {
            return "Jetez tous les cartons jaunes.";
        }

        @Override
        public String indonesian() {
            return "Buang semua kartu kuning.";
        }

        @Override
        public String portuguese() {
            return "Descarte todos os cartões amarelos.";
        }

        @Override
        public String vietnamese() {
            return "Bỏ hết các lá bài có màu vàng.";
        }
    };

    /**
     * A full sentence ending in a full stop, one per language, with no tokens.
     */
    public static LocalizedString discardSameNumber = new LocalizedString() {
        @Override
        public String english() {
            return "Discard all cards with the same number.";
        }

        @Override
        public String spanish() {
            return "Descarta todas las cartas con el mismo número.";
        }

        @Override
        public String filipino() {
            return "Itapon ang lahat ng card na may parehong numero.";
        }

        @Override
        public String french() {
            return "Défaussez toutes les cartes avec le même numéro.";
        }

        @Override
        public String indonesian() {
            return "Buang semua kartu dengan nomor yang sama.";
        }

        @Override
        public String portuguese() {
            return "Descarte todos os cartões com o mesmo número.";
        }

        @Override
        public String vietnamese() {
            return "Bỏ tất cả lá bài có cùng số.";
        }
    };

    /**
     * A draw-until sentence with blue fixed in each literal; drawUntilColor holds the token form.
     */
    public static LocalizedString drawUntilBlue = new LocalizedString() {
        @Override
        public String english() {
            return "Draw the card until you get a blue card then stop.";
        }

        @Override
        public String spanish() {
            return "Roba la carta hasta que obtengas una carta azul y luego detente.";
        }

        @Override
        public String filipino() {
            return "Iguhit ang card hanggang sa makakuha ka ng asul na card pagkatapos ay huminto.";
        }

        @Override
        public String french() {
            return "Tirez la carte jusqu'à ce que vous obteniez une carte bleue, puis arrêtez-vous.";
        }

        @Override
        public String indonesian() {
            return "Tarik kartu sampai mendapatkan kartu biru lalu berhenti.";
        }

        @Override
        public String portuguese() {
            return "Compre a carta até obter uma carta azul e pare.";
        }

        @Override
        public String vietnamese() {
            return "Bốc bài cho tới khi có lá bài màu xanh dương thì dừng.";
        }
    };

    /**
     * Like discardYellow, with green fixed in the text.
     */
    public static LocalizedString discardGreen = new LocalizedString() {
        @Override
        public String english() {
            return "Discard all green cards.";
        }

        @Override
        public String spanish() {
            return "Descarta todas las tarjetas verdes.";
        }

        @Override
        public String filipino() {
            return "Itapon ang lahat ng green card.";
        }

        @Override
        public String french() {
            return "Défaussez toutes les cartes vertes.";
        }

        @Override
        public String indonesian() {
            return "Buang semua kartu hijau.";
        }

        @Override
        public String portuguese() {
            return "Descarte todos os cartões verdes.";
        }

        @Override
        public String vietnamese() {
            return "Bỏ hết các lá bài có màu xanh lá.";
        }
    };

    /**
     * Full sentences, one per language, with no tokens.
     */
    public static LocalizedString showAllCards = new LocalizedString() {
        @Override
        public String english() {
            return "Show everyone all the cards.";
        }

        @Override
        public String spanish() {
            return "Muestre a todos todas las cartas.";
        }

        @Override
        public String filipino() {
            return "Ipakita sa lahat ang lahat ng card.";
        }

        @Override
        public String french() {
            return "Montrez à tout le monde toutes les cartes.";
        }

        @Override
        public String indonesian() {
            return "Tunjukkan semua kartu kepada semua orang.";
        }

        @Override
        public String portuguese() {
            return "Mostre a todos os cartões.";
        }

        @Override
        public String vietnamese() {
            return "Cho tất cả mọi người xem bài.";
        }
    };

    /**
     * Full sentences; the count 4 is typed into each literal.
     */
    public static LocalizedString spinnerDrawFour = new LocalizedString() {
        @Override
        public String english() {
            return "The spinner must draw 4 cards.";
        }

        @Override
        public String spanish() {
            return "La ruleta debe robar 4 cartas.";
        }

        @Override
        public String filipino() {
            return "Ang spinner ay dapat gumuhit ng 4 na baraha.";
        }

        @Override
        public String french() {
            return "La roulette doit piocher 4 cartes.";
        }

        @Override
        public String indonesian() {
            return "Pemintal harus menarik 4 kartu.";
        }

        @Override
        public String portuguese() {
            return "O spinner deve tirar 4 cartas.";
        }

        @Override
        public String vietnamese() {
            return "Người chơi phải bốc 4 lá bài.";
        }
    };

    /**
     * Full sentences; the count 2 is typed into each literal rather than supplied.
     */
    public static LocalizedString chooseTwoCards = new LocalizedString() {
        @Override
        public String english() {
            return "Choose 2 cards to keep and discard the rest.";
        }

        @Override
        public String spanish() {
            return "Elija 2 cartas para quedarse y descartar el resto.";
        }

        @Override
        public String filipino() {
            return "Pumili ng 2 card na itatago at itapon ang natitira.";
        }

        @Override
        public String french() {
            return "Choisissez 2 cartes à garder et défaussez le reste.";
        }

        @Override
        public String indonesian() {
            return "Pilih 2 kartu untuk disimpan dan sisanya dibuang.";
        }

        @Override
        public String portuguese() {
            return "Escolha 2 cartas para guardar e descarte o resto.";
        }

        @Override
        public String vietnamese() {
            return "Chọn 2 lá bài để giữ lại và bỏ những lá còn lại.";
        }
    };

    /**
     * Full sentences, one per language, with no tokens.
     */
    public static LocalizedString selectExchangePlayer = new LocalizedString() {
        @Override
        public String english() {
            return "Select the person you want to exchange the cards.";
        }

        @Override
        public String spanish() {
            return "Seleccione la persona con la que desea intercambiar las tarjetas.";
        }

        @Override
        public String filipino() {
            return "Piliin ang taong gusto mong palitan ng mga card.";
        }

        @Override
        public String french() {
            return "Sélectionnez la personne à qui vous souhaitez échanger les cartes.";
        }

        @Override
        public String indonesian() {
            return "Pilih orang yang ingin Anda tukarkan kartunya.";
        }

        @Override
        public String portuguese() {
            return "Selecione a pessoa com quem deseja trocar os cartões.";
        }

        @Override
        public String vietnamese() {
            return "Chọn người mà bạn muốn đổi bài.";
        }
    };

    /**
     * Like drawUntilBlue, with red fixed in the text. The two are separate entries, not
     * drawUntilColor with a value filled in.
     */
    public static LocalizedString drawUntilRed = new LocalizedString() {
        @Override
        public String english() {
            return "Draw the card until you get a red card then stop.";
        }

        @Override
        public String spanish() {
            return "Roba la tarjeta hasta que obtengas una tarjeta roja y luego detente.";
        }

        @Override
        public String filipino() {
            return "Iguhit ang card hanggang sa makakuha ka ng pulang card pagkatapos ay huminto.";
        }

        @Override
        public String french() {
            return "Tirez la carte jusqu'à ce que vous obteniez un carton rouge, puis arrêtez-vous.";
        }

        @Override
        public String indonesian() {
            return "Tarik kartu sampai mendapatkan kartu merah lalu berhenti.";
        }

        @Override
        public String portuguese() {
            return "Compre o cartão até obter um cartão vermelho e pare.";
        }

        @Override
        public String vietnamese() {
            return "Bốc bài cho tới khi có lá bài màu đỏ thì dừng.";
        }
    };

    /**
     * Two-line labels split by one newline in every language. The split point differs, with
     * filipino() putting one word on the first line.
     */
    public static LocalizedString noNumberCard = new LocalizedString() {
        @Override
        public String english() {
            return "No number\ncard";
        }

        @Override
        public String spanish() {
            return "Sin tarjeta\nde número";
        }

        @Override
        public String filipino() {
            return "Walang\nnumber card";
        }

        @Override
        public String french() {
            return "Pas de\ncarte numérotée";
        }

        @Override
        public String indonesian() {
            return "Tidak ada\nkartu nomor";
        }

        @Override
        public String portuguese() {
            return "Sem cartão\nde número";
        }

        @Override
        public String vietnamese() {
            return "Không có\nlá bài số";
        }
    };

    /**
     * Two-line labels with one newline, like noNumberCard, with the colour fixed in each literal.
     */
    public static LocalizedString noYellowCard = new LocalizedString() {
        @Override
        public String english() {
            return "No yellow\ncard";
        }

        @Override
        public String spanish() {
            return "Sin tarjeta\namarilla";
        }

        @Override
        public String filipino() {
            return "Walang\nyellow card";
        }

        @Override
        public String french() {
            return "Pas de\ncarton jaune";
        }

        @Override
        public String indonesian() {
            return "Tidak ada\nkartu kuning";
        }

        @Override
        public String portuguese() {
            return "Sem cartão\namarelo";
        }

        @Override
        public String vietnamese() {
            return "Không có\nlá màu vàng";
        }
    };

    /**
     * Two-line labels with one newline, with green fixed in the text.
     */
    public static LocalizedString noGreenCard = new LocalizedString() {
        @Override
        public String english() {
            return "No green\ncard";
        }

        @Override
        public String spanish() {
            return "Sin tarjeta\nverde";
        }

        @Override
        public String filipino() {
            return "Walang\ngreen card";
        }

        @Override
        public String french() {
            return "Pas de\ncarte verte";
        }

        @Override
        public String indonesian() {
            return "Tidak ada\nkartu hijau";
        }

        @Override
        public String portuguese() {
            return "Sem cartão\nverde";
        }

        @Override
        public String vietnamese() {
            return "Không có\nlá màu xanh lá";
        }
    };

    /**
     * Two-line labels. The count 2 is on the second line in six languages, while filipino() puts
     * it on the first.
     */
    public static LocalizedString onlyTwoCards = new LocalizedString() {
        @Override
        public String english() {
            return "Only\n2 cards";
        }

        @Override
        public String spanish() {
            return "Solo\n2 cartas";
        }

        @Override
        public String filipino() {
            return "2 card\nlang";
        }

        @Override
        public String french() {
            return "Seulement\n2 cartes";
        }

        @Override
        public String indonesian() {
            return "Hanya\n2 kartu";
        }

        @Override
        public String portuguese() {
            return "Apenas\n2 cartas";
        }

        @Override
        public String vietnamese() {
            return "Chỉ còn\n2 lá";
        }
    };

    /**
     * Token form of drawUntilBlue and drawUntilRed, with one {color} token per language.
     * fillGuessMessage does not touch it, because that method reads only guessColorQuestion.
     */
    public static LocalizedString drawUntilColor = new LocalizedString() {
        @Override
        public String english() {
            return "Draw the card until you get a {color} card then stop.";
        }

        @Override
        public String spanish() {
            return "Roba la carta hasta que obtengas una carta {color} y luego detente.";
        }

        @Override
        public String filipino() {
            return "Iguhit ang card hanggang sa makakuha ka ng {color} na card pagkatapos ay huminto.";
        }

        @Override
        public String french() {
            return "Tirez la carte jusqu'à ce que vous obteniez une carte {color}, puis arrêtez-vous.";
        }

        @Override
        public String indonesian() {
            return "Tarik kartu sampai mendapatkan kartu {color} lalu berhenti.";
        }

        @Override
        public String portuguese() {
            return "Compre a carta até obter uma carta {color} e pare.";
        }

        @Override
        public String vietnamese() {
            return "Bốc bài cho tới khi có lá bài {color} thì dừng.";
        }
    };

    /**
     * Token form of discardYellow and discardGreen, with one {color} token per language and a
     * closing full stop.
     */
    public static LocalizedString discardColor = new LocalizedString() {
        @Override
        public String english() {
            return "Discard all {color} cards.";
        }

        @Override
        public String spanish() {
            return "Descartar todas las tarjetas {color}.";
        }

        @Override
        public String filipino() {
            return "Itapon ang lahat ng {color} card.";
        }

        @Override
        public String french() {
            return "Jetez tous les cartons {color}.";
        }

        @Override
        public String indonesian() {
            return "Buang semua kartu {color}.";
        }

        @Override
        public String portuguese() {
            return "Descarte todos os cartões {color}.";
        }

        @Override
        public String vietnamese() {
            return "Bỏ hết các lá bài có màu {color}.";
        }
    };

    /**
     * Full sentences. Most translations keep the button name in English, while vietnamese()
     * translates it.
     */
    public static LocalizedString allPressLauncher = new LocalizedString() {
        @Override
        public String english() {
            return "All players press the Launcher button.";
        }

        @Override
        public String spanish() {
            return "Todos los jugadores presionan el botón Launcher.";
        }

        @Override
        public String filipino() {
            return "Pindutin ng lahat ng mga manlalaro ang pindutan ng Launcher.";
        }

        @Override
        public String french() {
            return "Tous les joueurs appuient sur le bouton Launcher.";
        }

        @Override
        public String indonesian() {
            return "Semua pemain menekan tombol Launcher.";
        }

        @Override
        public String portuguese() {
            return "Todos os jogadores pressionam o botão Launcher.";
        }

        @Override
        public String vietnamese() {
            return "Tất cả người chơi nhấn nút Trình khởi chạy.";
        }
    };

    /**
     * A lower-case clause with a fixed count of one and a closing full stop; pressLauncherTimes
     * holds the form with a count token.
     */
    public static LocalizedString pressLauncherOnce = new LocalizedString() {
        @Override
        public String english() {
            return "press the launcher button once.";
        }

        @Override
        public String spanish() {
            return "presione el botón de inicio una vez.";
        }

        @Override
        public String filipino() {
            return "pindutin ang pindutan ng launcher nang isang beses.";
        }

        @Override
        public String french() {
            return "appuyez une fois sur le bouton du lanceur.";
        }

        @Override
        public String indonesian() {
            return "tekan tombol peluncur sekali.";
        }

        @Override
        public String portuguese() {
            return "pressione o botão do iniciador uma vez.";
        }

        @Override
        public String vietnamese() {
            return "nhấn vào nút launcher 1 lần.";
        }
    };

    /**
     * Uses the upper-case {N} token rather than the {num} of beforeDrawing. String.replace is
     * case-sensitive, so code that fills {num} leaves {N} in place. Replacing {N} with 3 in the
     * English text gives press the launcher button 3 times.
     */
    public static LocalizedString pressLauncherTimes = new LocalizedString() {
        @Override
        public String english() {
            return "press the launcher button {N} times.";
        }

        @Override
        public String spanish() {
            return "presiona el botón del lanzador {N} veces.";
        }

        @Override
        public String filipino() {
            return "pindutin ang launcher button nang {N} beses.";
        }

        @Override
        public String french() {
            return "appuyez sur le bouton du lanceur {N} fois.";
        }

        @Override
        public String indonesian() {
            return "tekan tombol peluncur {N} kali.";
        }

        @Override
        public String portuguese() {
            return "pressione o botão do lançador {N} vezes.";
        }

        @Override
        public String vietnamese() {
            return "nhấn vào nút launcher {N} lần.";
        }
    };

    /**
     * Full delegation to english(), so all seven languages return the same upper-case word.
     */
    public static LocalizedString temp = new LocalizedString() {
        @Override
        public String english() {
            return "TEMP";
        }

        @Override
        public String spanish() {
            return english();
        }

        @Override
        public String filipino() {
            return english();
        }

        @Override
        public String french() {
            return english();
        }

        @Override
        public String indonesian() {
            return english();
        }

        @Override
        public String portuguese() {
            return english();
        }

        @Override
        public String vietnamese() {
            return english();
        }
    };

    // Fill string with variable
    public static String fillGuessMessage(String playerName, String color) {
        // Reads guessColorQuestion at call time, so a reassigned field is used. String.replace
        // swaps every occurrence of each token, not just the first, and the two calls run in
        // order: with playerName P2 and color blue, the English text becomes Do you think P2 has a
        // blue card. Because {color} is replaced second, a playerName that itself contains {color}
        // has that part replaced too. A null playerName or color makes String.replace throw
        // NullPointerException.
        return guessColorQuestion.getLocalized().replace("{playerName}", playerName).replace("{color}", color);
    }
}
